/*
 * Lets the user pick images from the device's photo folders, shown three per row in a grid. It
 * passes itself to ImageDataSource as the listener, and onImagesLoaded fills the shared photos
 * list with the first folder and attaches the adapter; tapping the folder title inflates a folder
 * list once and then slides it in or out. In mode 0, tapping a cell ends the activity, returning
 * the path as "photoUrl" unless crop is set. In mode 1, check marks build selectedPaths up to
 * maxNum, and commit returns them as "photos" and posts them as an ImagePathEvent.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.sinstaller.R;
import hik.pm.business.sinstaller.ui.user.utils.takephoto.event.ImagePathEvent;
import hik.pm.business.sinstaller.ui.user.utils.takephoto.event.SelectPicFinishEvent;
import hik.pm.business.sinstaller.ui.user.utils.takephoto.view.LinearLayoutColorDivider;
import hik.pm.business.sinstaller.ui.user.utils.takephoto.view.OnItemClickListener;
import hik.pm.tool.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PhotoPickerActivity extends AppCompatActivity implements View.OnClickListener, ImageDataSource.OnImagesLoadedListener {
    private int selectMode = 0;// 0 是已有裁图兼容模式  1 是无裁图的多选模式
    /**
     * Set only in mode 1; in mode 0 it stays 0.
     */
    private int maxNum;

    private ImageView backView; //返回的button

    private TextView previewView;
    private TextView folderNameView;    //顶部

    private List<Photo> photos = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    private FolderAdapter folderAdapter;
    private ListView folderListView;
    /**
     * folderInflated makes the ViewStub inflate only once; folderShown decides which animator the
     * next toggle starts.
     */
    boolean folderInflated = false;
    boolean folderShown = false;
    AnimatorSet showAnimator = new AnimatorSet();
    AnimatorSet hideAnimator = new AnimatorSet();
    private RecyclerView recyclerView;

    private Button commitButton;
    /**
     * Created only in mode 1, where check marks add and remove paths.
     */
    private ArrayList<String> selectedPaths;
    private boolean crop;// 是否裁切

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_installer_takephoto_activity_photo);
        // Registered from here until onDestroy so a SelectPicFinishEvent posted by the preview
        // screen can close this picker.
        EventBus.getDefault().register(this);
        // Order matters: initViews reads selectMode to show the commit and preview controls and to
        // build the adapter, and loadImages and setupListeners both need the adapter and views
        // that initViews creates.
        readIntentExtras();
        initViews();
        loadImages();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SelectPicFinishEvent event) {
        finish();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt gives 0 for a missing key, so an intent without "select_mode" falls back to
            // mode 0.
            int selectMode = bundle.getInt("select_mode");
            int maxNum = bundle.getInt("select_max_num");
            boolean crop = bundle.getBoolean("crop");
            if (selectMode == 1) {
                this.selectMode = 1;
                selectedPaths = new ArrayList<String>();
                this.maxNum = maxNum;
            } else {// default
                this.selectMode = 0;
                this.crop = crop;
            }
        }
    }

    private void setupListeners() {
        // Dispatches on the tapped view's id: the check mark toggles selection, and the cell body
        // returns that single photo in mode 0.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                if (view.getId() == R.id.img_check) {
                    // This only schedules a rebind, so the item is drawn with the selection state
                    // set below.
                    photoAdapter.notifyItemChanged(position);
                    if (photos.get(position).isSelected()) {
                        photos.get(position).setSelected(false);
                        selectedPaths.remove(photos.get(position).getPath());
                    } else {
                        // With maxNum 3 and three paths already chosen, a fourth tap shows the
                        // toast and returns before any state or label changes.
                        if (selectedPaths.size() >= maxNum) {
                            ToastUtil.showLong(PhotoPickerActivity.this, "目前只支持选择" + maxNum + "张图片哦");
                            return;
                        }
                        photos.get(position).setSelected(true);
                        selectedPaths.add(photos.get(position).getPath());
                    }

                    // With nothing selected, both controls go back to their plain labels and are
                    // disabled. Otherwise, 2 selected with maxNum 9 is formatted into both strings
                    // as counts.
                    if (selectedPaths.size() == 0) {
                        commitButton.setText("确定");
                        commitButton.setEnabled(false);
                        previewView.setText("预览");
                        previewView.setEnabled(false);
                        previewView.setTextColor(ContextCompat.getColor(PhotoPickerActivity.this, R.color.business_installer_text_dark2));
                    } else {
                        commitButton.setEnabled(true);
                        previewView.setEnabled(true);
                        previewView.setTextColor(ContextCompat.getColor(PhotoPickerActivity.this, R.color.business_installer_white));
                        commitButton.setText(String.format(getString(R.string.business_installer_takephoto_commit_photo), selectedPaths.size(), maxNum));
                        previewView.setText(String.format(getString(R.string.business_installer_takephoto_preview_photo), selectedPaths.size()));
                    }
                } else if (view.getId() == R.id.fl_layout) {

                    // In mode 1, tapping the cell body does nothing; only the check mark acts.
                    if (selectMode == 0) {
                        if (crop) {
                            // With crop set, close() finishes without setting a result, so the
                            // caller gets the default cancelled result.
                            close(photos.get(position).path);
                        } else {
                            // Without crop, the tapped path is returned under "photoUrl" with
                            // RESULT_OK.
                            Intent data = new Intent();
                            data.putExtra("photoUrl", photos.get(position).path);
                            setResult(RESULT_OK, data);
                            PhotoPickerActivity.this.finish();
                        }
                    }
                }
            }
        });

        // The commit button's listener is attached in initViews, and only in mode 1.
        backView.setOnClickListener(this);
        previewView.setOnClickListener(this);
    }

    private void close(String path) {
        finish();
    }


    private void loadImages() {
        // The instance is not kept; the loaded folders arrive through onImagesLoaded.
        new ImageDataSource(this, null, this);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        commitButton = (Button) findViewById(R.id.commit);
        backView = (ImageView) findViewById(R.id.img_back);
        folderNameView = (TextView) findViewById(R.id.tv_photo_all);
        previewView = (TextView) findViewById(R.id.photo_preview);

        if (selectMode == 1) {
            commitButton.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.VISIBLE);
            commitButton.setOnClickListener(this);
        }

        // Three columns, with transparent 2dp dividers in both directions leaving gaps between
        // cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        LinearLayoutColorDivider xDivider = new LinearLayoutColorDivider(this, R.color.business_installer_transparent, R.dimen.business_installer_dp_size_2, LinearLayoutManager.HORIZONTAL);
        LinearLayoutColorDivider yDivider = new LinearLayoutColorDivider(this, R.color.business_installer_transparent, R.dimen.business_installer_dp_size_2, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(xDivider);
        recyclerView.addItemDecoration(yDivider);

        // Not attached to the RecyclerView yet; showPhotos does that once images have loaded.
        photoAdapter = new PhotoAdapter(this, selectMode);
    }

    /**
     * A null or empty folder list leaves an empty grid; the title click listener keeps the same
     * folder list for showFolders.
     */
    private void showPhotos(final List<PhotoFolder> folders) {
        //初始化显示第一组图片
        if (folders != null && folders.size() > 0) {
            photos.addAll(folders.get(0).getPhotos());
        }
        recyclerView.setAdapter(photoAdapter);
        // The adapter gets the same list object that folder switching later clears and refills.
        photoAdapter.setPhotos(photos);
        folderNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders(folders);
            }
        });
    }

    private void showFolders(final List<PhotoFolder> folders) {
        //初始化文件夹
        if (folders != null && folders.size() > 0 && !folderInflated) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.folder_stub);
            viewStub.inflate();

            final View dimLayout = findViewById(R.id.dim_layout);
            folderListView = (ListView) findViewById(R.id.listview_folder);
            folderAdapter = new FolderAdapter(PhotoPickerActivity.this);
            folderListView.setAdapter(folderAdapter);
            // Marks the first folder to match the grid that showPhotos filled from it.
            folders.get(0).setSelected(true);
            folderAdapter.setFolders(folders);
            folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every flag first, so only the tapped folder stays marked.
                    for (PhotoFolder photoFolder : folders) {
                        photoFolder.setSelected(false);
                    }
                    PhotoFolder folder = folders.get(position);
                    folder.setSelected(true);
                    folderAdapter.notifyDataSetChanged();
                    photos.clear();
                    photos.addAll(folder.getPhotos());
                    // The adapter gets the folder's own list while photos gets a copy of its
                    // items. The click handlers index photos by adapter position, so both must
                    // hold the same items in the same order.
                    photoAdapter.setPhotos(folders.get(position).photos);

                    folderNameView.setText(folder.getName());
                    toggleFolderAnimation();
                }
            });

            dimLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches on the dim layer are consumed only while the list is shown, and they
                    // close it.
                    if (folderShown) {
                        toggleFolderAnimation();
                        return true;
                    }
                    return false;
                }
            });

            setupFolderAnimators(dimLayout);
            folderInflated = true;
        }
        // Runs on every title tap, flipping the list between shown and hidden.
        toggleFolderAnimation();
    }

    private void toggleFolderAnimation() {
        // The flag flips when the animation starts, not when it ends.
        if (folderShown) {
            hideAnimator.start();
            folderShown = false;
        } else {
            showAnimator.start();
            folderShown = true;
        }
    }

    // 创建文件选择列表显示动画
    private void setupFolderAnimators(View dimLayout) {
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        // If the theme has no actionBarSize, the height stays 0 and the list slides over the full
        // screen height.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        // Used as the vertical offset the list slides from and back to. For example, a 1920 px
        // screen with a 168 px bar gives 1920 − 504 = 1416 px.
        int finalRadius = getResources().getDisplayMetrics().heightPixels - actionBarHeight * 3;

        // The dim layer fades between transparent and 0.7 alpha while the list moves.
        ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(dimLayout, View.ALPHA, 0, 0.7f);
        ObjectAnimator disappearAnimator = ObjectAnimator.ofFloat(dimLayout, View.ALPHA, 0.7f, 0);

        ObjectAnimator folderAppearAnimator = null;
        ObjectAnimator folderDisappearAnimator = null;

        folderAppearAnimator = ObjectAnimator.ofFloat(folderListView, View.TRANSLATION_Y, finalRadius, 0);
        folderDisappearAnimator = ObjectAnimator.ofFloat(folderListView, View.TRANSLATION_Y, 0, finalRadius);

        LinearInterpolator interpolator = new LinearInterpolator();
        // Slide and fade play together, linearly over 300 ms, and the hide set mirrors them.
        showAnimator.play(folderAppearAnimator).with(appearAnimator);
        showAnimator.setDuration(300);
        showAnimator.setInterpolator(interpolator);

        hideAnimator.play(folderDisappearAnimator).with(disappearAnimator);
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(interpolator);
    }

    @Override
    public void onImagesLoaded(List<PhotoFolder> data) {
        showPhotos(data);
    }

    @Override
    public void onClick(View v) {
        // Preview opens PreviewSelectPicActivity with the current paths and maximum; commit there
        // closes this screen through SelectPicFinishEvent.
        if (v.getId() == R.id.photo_preview) {
            Intent i = new Intent(this, PreviewSelectPicActivity.class);
            i.putExtra("paths", selectedPaths);
            i.putExtra("maxNum", maxNum);
            startActivity(i);
        } else if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.commit) {
            // Commit both posts the paths on EventBus and returns them as the activity result.
            EventBus.getDefault().post(new ImagePathEvent(selectedPaths));
            Intent data = new Intent();
            data.putStringArrayListExtra("photos", selectedPaths);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
