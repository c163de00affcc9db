// Stand-in for UMP's FormError: an error of a consent update or form (none happens here).
package com.google.android.ump

class FormError(val errorCode: Int, val message: String)
