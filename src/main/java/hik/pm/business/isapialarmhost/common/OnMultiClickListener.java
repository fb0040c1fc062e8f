/*
 * Abstract click listener base that adds no members or behaviour.
 */
package hik.pm.business.isapialarmhost.common;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
}
