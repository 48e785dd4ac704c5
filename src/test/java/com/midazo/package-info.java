/**
 * Real pixels, so that the tests see the pictures the app shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.midazo;

import org.robolectric.annotation.GraphicsMode;
