// Stand-in for FlutterBoost 1.x's Flutter container fragment (a host: no Flutter page renders on
// the JVM). It shows the route (url) and the parameters it was built with as plain text.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds its argument Bundle through NewEngineFragmentBuilder and shows the url and the map's
 * toString in one TextView, e.g. "Flutter page: /a" over "{id=5}".
 */
public class FlutterFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_PARAMS = "params";

    public static NewEngineFragmentBuilder withNewEngine() {
        return new NewEngineFragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        view.setText("Flutter page: " + getContainerUrl() + "\n" + getContainerUrlParams());
        return view;
    }

    public String getContainerUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    /**
     * No arguments, a foreign type or a wrapped null map all give an empty map.
     */
    public Map<String, Object> getContainerUrlParams() {
        Serializable params = getArguments() == null ? null : getArguments().getSerializable(ARG_PARAMS);
        if (params instanceof BoostFlutterActivity.SerializableMap
                && ((BoostFlutterActivity.SerializableMap) params).getMap() != null) {
            return ((BoostFlutterActivity.SerializableMap) params).getMap();
        }
        return new HashMap<>();
    }

    public static class NewEngineFragmentBuilder {
        private String url = "";
        private Map<String, Object> params;

        public NewEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineFragmentBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public FlutterFragment build() {
            BoostFlutterActivity.SerializableMap serializableMap = new BoostFlutterActivity.SerializableMap();
            serializableMap.setMap(params);
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            args.putSerializable(ARG_PARAMS, serializableMap);
            FlutterFragment fragment = new FlutterFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
