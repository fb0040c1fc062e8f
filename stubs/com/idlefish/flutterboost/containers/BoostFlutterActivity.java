// Stand-in for FlutterBoost 1.x's Flutter container activity (a host: no Flutter page renders on
// the JVM). It shows the route (url) and the parameters it was opened with as plain text, so that
// a run can see which Flutter page opened.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the url and parameter map from its launching Intent and lists them in a vertical layout: a
 * title line, then one "key = value" line per entry; withNewEngine's builder writes those extras.
 */
public class BoostFlutterActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(BoostFlutterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Flutter page: " + getContainerUrl());
        layout.addView(title);
        for (Map.Entry<String, Object> e : getContainerUrlParams().entrySet()) {
            TextView line = new TextView(this);
            line.setText(e.getKey() + " = " + e.getValue());
            layout.addView(line);
        }
        setContentView(layout);
    }

    public String getContainerUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    /**
     * Gives a new empty map when the extra is absent, is not a SerializableMap, or wraps null
     * because params was never set on the builder.
     */
    public Map<String, Object> getContainerUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params instanceof SerializableMap && ((SerializableMap) params).getMap() != null) {
            return ((SerializableMap) params).getMap();
        }
        return new HashMap<>();
    }

    public enum BackgroundMode {
        opaque, transparent
    }

    public static class SerializableMap implements Serializable {
        private Map<String, Object> map;

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private Map<String, Object> params;
        private String backgroundMode = BackgroundMode.opaque.name();

        public NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode.name();
            return this;
        }

        public Intent build(Context context) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(params);
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, true)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_PARAMS, serializableMap);
        }
    }
}
