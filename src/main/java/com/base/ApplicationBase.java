package com.base;

import android.app.Application;

/**
 * Root of the game's Application classes.
 */
public abstract class ApplicationBase extends Application {
}
