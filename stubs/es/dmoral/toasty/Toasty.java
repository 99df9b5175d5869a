/*
 * Stand-in for Toasty (es.dmoral.toasty.Toasty): a warning toast is a plain android.widget.Toast.
 * The icon that withIcon asks for is not drawn.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
