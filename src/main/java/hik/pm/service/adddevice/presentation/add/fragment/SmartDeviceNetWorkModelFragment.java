/*
 * Shows a guide picture for a smart device and marks where it is on the picture: a blinking marker
 * over the device, plus a line from the third text to a fixed point on the picture. The device
 * type name is read from the DeviceAddViewModel passed in the arguments and picks both the picture
 * and the marker view. Marker placement and line drawing are posted to the root view so they run
 * after layout, when view sizes are known. Both ratio tables are indexed by the device type's
 * position. A check box gates the next button, and both report to the activity-scoped
 * AddDeviceInputInfoViewModel.
 */
package hik.pm.service.adddevice.presentation.add.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.common.constant.SmartDeviceTypeConstant;
import hik.pm.service.adddevice.databinding.ServiceAdNetworkmodeFragmentBinding;
import hik.pm.service.adddevice.presentation.add.AddDeviceInputInfoViewModel;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.service.network.setting.ui.widget.SmoothCheckBox;

public class SmartDeviceNetWorkModelFragment extends Fragment {
    private ServiceAdNetworkmodeFragmentBinding binding;
    private AddDeviceInputInfoViewModel inputInfoViewModel;
    private DeviceAddViewModel deviceAddViewModel;
    /**
     * Set in refreshDeviceLayout and read later by the posted runnable, alignViewToDevice and
     * drawLinkLine; it stays null when the type name matches no enum value.
     */
    private SmartDeviceTypeConstant.SmartDeviceType deviceType;

    // 每个设备，中继核心所在图片的位置(由上至下)
    private float[][] indicatorRatios = { {0.50f, 0.73f}, {0.50f, 0.73f}, {0.29f, 0.69f},
            {0.29f, 0.69f},
            {0.50f, 0.73f}, {0.50f, 0.73f}, {0.67f, 0.67f}, {0.72f, 0.34f}, {0.72f, 0.26f},
            {0.50f, 0.73f},
            {0.50f, 0.73f}, {0.85f, 0.2f}, {0.85f, 0.25f}, {0.85f, 0.25f}, {0.85f, 0.23f} };

    // 每个设备闪烁设备的坐标占所在图片的宽高比的位置 (从左至右，从由至下)
    private float[][] deviceRatios = { {0.25f, 0.75f}, {0.25f, 0.75f}, {0.29f, 0.82f},
            {0.29f, 0.82f},
            {0.25f, 0.82f}, {0.25f, 0.82f}, {0.50f, 0.50f}, {0.72f, 0.50f}, {0.72f, 0.34f},
            {0.24f, 0.82f},
            {0.24f, 0.82f}, {0.50f, 0.28f}, {0.50f, 0.28f}, {0.50f, 0.28f}, {0.50f, 0.55f} };


    /**
     * Creating the fragment any other way leaves no arguments, and onCreateView reads its view
     * model from them.
     */
    public static SmartDeviceNetWorkModelFragment newInstance(DeviceAddViewModel deviceAddViewModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("viewModel", deviceAddViewModel);
        SmartDeviceNetWorkModelFragment fragment = new SmartDeviceNetWorkModelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater layoutInflater,
                      @Nullable ViewGroup viewGroup,
                      @Nullable Bundle bundle) {
        binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.service_ad_networkmode_fragment, viewGroup, false);
        deviceAddViewModel = (DeviceAddViewModel) getArguments().getSerializable("viewModel");
        binding.setViewModel(deviceAddViewModel);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so the next-click and checked state reach whatever else shares
        // that activity's view model.
        inputInfoViewModel = ViewModelProviders.of(activity).get(AddDeviceInputInfoViewModel.class);
        binding.setInputInfoViewModel(inputInfoViewModel);
        // Must follow setInputInfoViewModel and the inflate in onCreateView, because it touches
        // binding views and the argument view model.
        refreshDeviceLayout();
        bindListeners();
    }


    private void refreshDeviceLayout() {
        String deviceTypeNameString = deviceAddViewModel.getDeviceType();
        // Only the exact name "DS-L2" gets the first picture; every other name, including unknown
        // ones, gets the second.
        if (deviceTypeNameString.equals("DS-L2")) {
            binding.imageView.setImageResource(R.mipmap.service_ad_smartlock_l2_point);
        } else {
            binding.imageView.setImageResource(R.mipmap.service_ad_smartlock_l5_point);
        }
        deviceType = SmartDeviceTypeConstant.SmartDeviceType.getDeviceEnum(
                deviceTypeNameString);
        // An unknown type hides both markers and returns before posting, so no line is drawn and
        // the ratio tables are never indexed with a null type.
        if (deviceType == null) {
            binding.dividerView.setVisibility(View.GONE);
            binding.iconView.setVisibility(View.GONE);
            return;
        } else {
            // Switch-like types use the divider view as the marker. Climate types use the icon
            // with a wifi image. The scene switch shows the icon with whatever image the layout
            // already gives it.
            switch (deviceType) {
                case DEVICE_TYPE_SWITCH_1:
                case DEVICE_TYPE_AUXILIARY_SWITCH_1:
                case DEVICE_TYPE_SWITCH_2:
                case DEVICE_TYPE_AUXILIARY_SWITCH_2:
                case DEVICE_TYPE_SWITCH_3:
                case DEVICE_TYPE_AUXILIARY_SWITCH_3:
                case DEVICE_TYPE_ADJUST_SWITCH:
                case DEVICE_TYPE_SOCKET_16A:
                case DEVICE_TYPE_SOCKET_10A:
                case DEVICE_TYPE_CURTAIN:
                case DEVICE_TYPE_AUXILIARY_CURTAIN:
                    binding.dividerView.setVisibility(View.VISIBLE);
                    binding.iconView.setVisibility(View.GONE);
                    break;
                case DEVICE_TYPE_AIRCOND:
                case DEVICE_TYPE_VENTILATION_SYSTEMS:
                case DEVICE_TYPE_HEAT_COOL:
                    binding.dividerView.setVisibility(View.GONE);
                    binding.iconView.setVisibility(View.VISIBLE);
                    binding.iconView.setImageResource(R.mipmap.service_ad_wifi);
                    break;
                case DEVICE_TYPE_SCENE_SWITCH:
                    binding.dividerView.setVisibility(View.GONE);
                    binding.iconView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // 延迟进行布局和绘制
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // Runs after the pending layout pass, so getWidth, getLeft and getMeasuredWidth
                // return real values instead of zero. Types in the default branch get no blinking
                // marker, but the line is still drawn.
                switch (deviceType) {
                    case DEVICE_TYPE_SWITCH_1:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_1:
                    case DEVICE_TYPE_SWITCH_2:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_2:
                    case DEVICE_TYPE_SWITCH_3:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_3:
                    case DEVICE_TYPE_ADJUST_SWITCH:
                    case DEVICE_TYPE_SOCKET_16A:
                    case DEVICE_TYPE_SOCKET_10A:
                    case DEVICE_TYPE_CURTAIN:
                    case DEVICE_TYPE_AUXILIARY_CURTAIN:
                        blinkView(binding.dividerView);
                        alignViewToDevice(binding.dividerView);
                        break;
                    case DEVICE_TYPE_AIRCOND:
                    case DEVICE_TYPE_VENTILATION_SYSTEMS:
                    case DEVICE_TYPE_HEAT_COOL:
                    case DEVICE_TYPE_SCENE_SWITCH:
                        blinkView(binding.iconView);
                        alignViewToDevice(binding.iconView);
                        break;
                    default:
                        break;
                }
                drawLinkLine();
            }
        });
    }

    /**
     * Centers the marker on a point given as fractions of the picture. For example, a picture at
     * left 0 and 400 wide, ratio 0.25 and a 20-wide view give leftMargin 0 + 100 - 10 = 90.
     */
    private void alignViewToDevice(View view) {
        if (deviceType == null) {
            return;
        }
        // getPosition must be within 0 to 14, the row range of deviceRatios, or the lookup throws.
        float widthRatio = deviceRatios[deviceType.getPosition()][0];
        float heightRatio = deviceRatios[deviceType.getPosition()][1];
        float viewWidth = view.getWidth();
        int imageViewWidth = binding.imageView.getMeasuredWidth();
        int imageViewHeight = binding.imageView.getMeasuredHeight();
        int imageViewLeft = binding.imageView.getLeft();
        int imageViewTop = binding.imageView.getTop();
        android.widget.RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                view.getLayoutParams();
        // Half the view's width, not its height, is subtracted here too. This centers the view
        // vertically only when it is as tall as it is wide.
        layoutParams.topMargin =
                (int) (imageViewTop + imageViewHeight * heightRatio - viewWidth / 2f);
        layoutParams.leftMargin =
                (int) (imageViewLeft + imageViewWidth * widthRatio - viewWidth / 2f);
        view.setLayoutParams(layoutParams);
    }

    private void drawLinkLine() {
        // The variable named textLeft holds the text view's top edge, which is where a vertical
        // line ends.
        float textWidth = binding.thirdTextView.getWidth();
        float textLeft = binding.thirdTextView.getTop();
        float textHeight = binding.thirdTextView.getHeight();
        float textLeftStart = binding.thirdTextView.getLeft();
        float textLeftEnd = binding.thirdTextView.getRight();
        float textMidHeight = textLeft + textHeight / 2f;
        // Uses indicatorRatios rather than deviceRatios, so the line ends at the point from the
        // first table, not at the marker.
        float coreViewPositionWidthRatio = indicatorRatios[deviceType.getPosition()][0];
        float coreViewPositionHeightRatio = indicatorRatios[deviceType.getPosition()][1];
        int imageViewWidth = binding.imageView.getMeasuredWidth();
        int imageViewHeight = binding.imageView.getMeasuredHeight();
        int imageViewLeft = binding.imageView.getLeft();
        int imageViewTop = binding.imageView.getTop();
        float fromX = imageViewLeft + imageViewWidth * coreViewPositionWidthRatio;
        float fromY = imageViewTop + imageViewHeight * coreViewPositionHeightRatio;
        float toX;
        float toY;
        // When the point lies horizontally within the text's span, the line drops straight to the
        // text's top. For example, text spanning 100 to 300 and fromX 150 give toX 150 and toY at
        // the top.
        if (fromX >= textLeftStart && fromX <= textLeftEnd) {
            toX = fromX;
            toY = textLeft;
        } else {
            // Otherwise the line meets the nearer side edge at mid-height. For example, fromX 50
            // with text starting at 100 ends at (100, top + height/2).
            if (fromX < textLeftStart) {
                toX = textLeftStart;
            } else {
                toX = textLeftEnd;
            }
            toY = textMidHeight;
        }
        // 连线从文字一端画到中继核心所在位置
        binding.paintBoard.drawLine(toX, toY, fromX, fromY);
    }

    private void blinkView(View view) {
        if (view == null) {
            return;
        }
        // Fades from full to 40% opacity in 300 ms. Infinite repeat and REVERSE make it fade back,
        // so one full pulse takes 600 ms and never stops on its own.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    private void bindListeners() {
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment only raises a flag here; whatever observes nextClick on the shared
                // view model performs the move forward.
                inputInfoViewModel.setNextClick(true);
            }
        });
        binding.checkBox
                .setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                        // Keeps the next button's enabled state in step with the box, so the flag
                        // is only set while the box is checked.
                        binding.nextButton.setEnabled(isChecked);
                        inputInfoViewModel.setChecked(isChecked);
                    }
                });
        binding.firstTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets a tap on the first text flip the box as well, reading the current state and
                // setting its opposite.
                boolean isChecked = binding.checkBox.isChecked();
                binding.checkBox.setChecked(!isChecked, true);
            }
        });
    }
}
