// Stand-in for Google's UMP consent SDK: an error of a consent request or form (this stand-in raises none).
package com.google.android.ump;

public class FormError {
}
