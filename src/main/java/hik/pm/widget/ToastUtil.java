package hik.pm.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short toast of one kind (success, error, tip or warning): the kind's icon above the text.
 */
public class ToastUtil {

    /** The application context set at start-up (init); toasts are shown on it. */
    private static Context appContext;

    private final Toast toast;
    private final TextView textView;

    public ToastUtil(Context context, CommonToastType type) {
        View view = View.inflate(context, R.layout.widget_toast_layout, null);
        ImageView icon = view.findViewById(R.id.toast_icon);
        textView = view.findViewById(R.id.toast_text);
        switch (type) {
            case SUCCESS:
                icon.setImageResource(R.drawable.widget_toast_success);
                break;
            case ERROR:
                icon.setImageResource(R.drawable.widget_toast_error);
                break;
            case WARN:
                icon.setImageResource(R.drawable.widget_toast_warn);
                break;
            case TIP:
            default:
                icon.setVisibility(View.GONE);
                break;
        }
        toast = new Toast(appContext != null ? appContext : context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    /** Start-up: keeps the application context that every toast is shown on. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void show(String text) {
        textView.setText(text);
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
