/*
 * Abstract View.OnClickListener base that adds no members; subclasses must supply onClick.
 */
package hik.pm.business.alarmhost.common;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
}
