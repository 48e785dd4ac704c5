/*
 * A serializable pair of public strings: a news title and an image value.
 */
package com.midazo;

import java.io.Serializable;

public class NewsData implements Serializable {
    public String newsTitle;
    public String imgNews;
}
