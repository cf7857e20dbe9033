/*
 * Stand-in for the material-dialogs library (see MaterialDialog): the dialog theme.
 */
package com.afollestad.materialdialogs;

public enum Theme {
    DARK
}
