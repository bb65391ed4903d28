package com.zenlano.ewayservices.Datamodel;

/**
 * A profile list entry: a drawable resource id and a title.
 */
public class HomeCategoryModelClass {
    private int image;
    private String title;

    public HomeCategoryModelClass(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
