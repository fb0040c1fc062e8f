/*
 * Lets the user either type a name or pick one from grouped library entries. The choice is held in
 * the UserNameDataManager singleton, which this screen reads on open and writes on taps and on
 * confirm. A tap on a library name clears the typed text and any earlier choice, so the tapped
 * name replaces it. A typed name on confirm clears the item selections in turn, so the typed text
 * becomes the choice.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.UserNameDataManager;
import hik.pm.business.smartlock.presenter.smartlock.UserNameGroup;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Picks the name of a user being added: typed in, or chosen from the name library (a tap on a
 * group opens or closes it, a tap on a name selects it). The choice stays in UserNameDataManager,
 * where the add screen reads it back.
 */
public class SetUserNameActivity extends BaseActivity {
    private EditText nameEdit;
    private UserNameLibraryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_set_user_name_activity);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kUserInfo);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final UserNameDataManager manager = UserNameDataManager.getInstance();
        manager.loadGroups();
        nameEdit = findViewById(R.id.business_sl_user_name_edit);
        // Shows whatever name the manager already holds as selected.
        nameEdit.setText(manager.getSelectedName());

        ListView listView = findViewById(R.id.business_sl_user_name_list);
        adapter = new UserNameLibraryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getItem(position);
                if (item instanceof UserNameGroup) {
                    UserNameGroup group = (UserNameGroup) item;
                    // A group row only toggles its open state; the name selection is left
                    // untouched.
                    group.setSelected(!group.isSelected());
                } else {
                    // The earlier item selection and any stored typed name are cleared first, so
                    // the tapped name alone is the choice.
                    manager.clearItemSelection();
                    manager.clearSelectedName();
                    ((UserNameGroup.GroupItemDetail) item).setSelected(true);
                    nameEdit.setText("");
                }
                // The adapter is refreshed and then told to redraw, so an opened or closed group
                // and the new selection show at once.
                adapter.refresh();
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.business_sl_user_name_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = nameEdit.getText().toString().trim();
                // Empty or blank input leaves the library choice in the manager as it was; finish
                // runs either way, so confirm never blocks.
                if (!TextUtils.isEmpty(typed)) {
                    manager.clearItemSelection();
                    manager.setSelectedName(typed);
                }
                finish();
            }
        });
    }
}
