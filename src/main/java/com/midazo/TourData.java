/*
 * Serializable holder for one tour entry's image and text, filled from the tour responses.
 */
package com.midazo;

import java.io.Serializable;

public class TourData implements Serializable {
    public String imgtour;
    public String text;
}
