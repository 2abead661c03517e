/*
 * Collects a user's profile (avatar, nickname, birthday, region, sex, appearance type, an optional
 * appointment method and invite code) and hands it to the presenter's updateUserInfo. Each
 * tappable field goes through onViewClicked to a picker. The avatar uses an image picker and the
 * birthday a reused time picker. The region picker opens when showAreas delivers the region lists,
 * and the two list choices use OptionsPicker dialogs. The list choices need showCondition to have
 * filled appointmentMethods and the per-sex appearance lists first; until then a tap asks the
 * presenter to load them instead. Picker results land in fields that submit reads, checks in order
 * and writes onto the UserBean.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.view.WheelView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerUserComponent;
import com.soltefen.user.mvp.contract.TargetConditionContract;
import com.soltefen.user.mvp.presenter.FillUserInfoPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.OptionsPicker;
import me.jessyan.armscomponent.commonsdk.handler.MainThreadPoster;
import me.jessyan.armscomponent.commonsdk.entity.AppearanceBean;
import me.jessyan.armscomponent.commonsdk.entity.AppointmentMethodBean;
import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;
import me.jessyan.armscomponent.commonsdk.entity.TargetConditionsInfo;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.entity.UserSexBean;
import me.jessyan.armscomponent.commonsdk.image.PickerImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ActivityResultHelper;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonsdk.view.PublicBaseActivity;

/**
 * Registered as a route under the given path; as the TargetConditionView it receives condition
 * lists, region lists, loading state and messages from the presenter.
 */
@Route(path = "/user/FillUserInfoActivity")
public class FillUserInfoActivity extends PublicBaseActivity<FillUserInfoPresenter> implements TargetConditionContract.TargetConditionView, MainThreadPoster {

    //标题
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    //昵称
    @BindView(R2.id.et_nickname)
    EditText etNickname;
    //生日
    @BindView(R2.id.tv_birthday)
    TextView tvBirthday;
    //所在地区
    @BindView(R2.id.tv_area)
    TextView tvArea;
    //外貌类型
    @BindView(R2.id.tv_appearance)
    TextView tvAppearance;
    //约会方式
    @BindView(R2.id.tv_appointment_method)
    TextView tvAppointmentMethod;
    //女
    @BindView(R2.id.rbtn_girl)
    RadioButton rbtnGirl;
    //男
    @BindView(R2.id.rbtn_boy)
    RadioButton rbtnBoy;
    //性别
    @BindView(R2.id.rg_sex)
    RadioGroup rgSex;
    //邀请码
    @BindView(R2.id.et_inviteCode)
    EditText mEtInviteCode;

    /**
     * Formats the chosen birthday as a four-digit year, a two-digit month and a two-digit day
     * joined by hyphens; this text is what submit sends as the birthday.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;
    private LoadingDialog loadingDialog;
    private OptionsPickerView areaPicker;
    private TimePickerView birthdayPicker;
    /**
     * Province, city and area names from the last confirmed region pick; submit copies these into
     * the user, while tvArea only shows them joined.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Filled by showCondition and null until then, which showOptionsPicker treats as a cue to load
     * conditions.
     */
    private List<AppointmentMethodBean> appointmentMethods;
    /**
     * Appearance options per sex from showCondition; appearances points at whichever of these
     * lists matches the checked sex button.
     */
    private List<AppearanceBean> girlAppearances;
    private List<AppearanceBean> boyAppearances;
    private List<AppearanceBean> appearances;
    /**
     * Current picks from showOptionsPicker; submit requires appearance, every sex change clears
     * it, and appointmentMethod is optional.
     */
    private AppointmentMethodBean appointmentMethod;
    private AppearanceBean appearance;
    /**
     * Local path of the chosen avatar image; while empty or null, submit stops at its first check.
     */
    private String avatarPath;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the module's Dagger component with this activity as the view and injects its
        // dependencies, so it has to run before mPresenter is used.
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_fill_user_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;

        //初始化事件
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                String str = cs.toString();
                // Removes every character outside the Unicode range U+4E00 to U+9FA5, so only CJK
                // ideographs survive; for example, typing a Latin letter after two ideographs
                // leaves just the two ideographs.
                String s = RegexUtils.getReplaceAll(str, "[^\u4e00-\u9fa5]", "");
                // setText fires onTextChanged again, but on that pass the text is already clean
                // and equals its cleaned form, so this check stops the recursion after one round.
                if (!str.equals(s)) {
                    etNickname.setText(s);
                    // setText resets the cursor, so it is moved back to the end of the cleaned
                    // text.
                    etNickname.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Appearance lists differ by sex, so a change drops the current pick and its label, and
        // submit then needs a new one; any id other than the girl button selects the boy list.
        rgSex.setOnCheckedChangeListener((radioGroup, id) -> {
            appearance = null;
            tvAppearance.setText("");
            if (id == R.id.rbtn_girl) {
                appearances = girlAppearances;
            } else {
                appearances = boyAppearances;
            }
        });
    }


    @OnClick({R2.id.iv_avatar, R2.id.tv_birthday, R2.id.tv_area, R2.id.tv_appointment_method, R2.id.tv_appearance, R2.id.btn_complete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            ImagePicker.getInstance()
                    .setTitle("选择图片")
                    .filterGif(true)
                    .showCamera(true)
                    .showImage(true)
                    .showVideo(false)
                    .setTitleBarColor(Color.WHITE)
                    .setMaxCount(1)
                    .setImageLoader(new PickerImageLoader());
            Intent imagePickerIntent = new Intent(this, ImagePickerActivity.class);
            // On RESULT_OK the first path in the selectItems extra becomes avatarPath and is
            // loaded into the tapped avatar view, which is the view passed to onViewClicked.
            ActivityResultHelper.getInstance().startForResult(this, imagePickerIntent, new ActivityResultHelper.Callback() {
                @Override
                public void onResult(com.gzfns.resultlib.bean.ResultBean result) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        Intent intent = result.data;
                        List mSelectList = intent.getStringArrayListExtra("selectItems");
                        // A null or empty selection list throws inside this block and is caught,
                        // leaving the previous avatarPath and image as they were.
                        try {
                            avatarPath = (String) mSelectList.get(0);
                            GlideArms.with(context)
                                    .load(avatarPath)
                                    .into((ImageView) view);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else if (id == R.id.tv_birthday) {
            showBirthdayPicker();
        } else if (id == R.id.tv_area) {
            // Nothing is shown here; the region picker opens from showAreas.
            mPresenter.loadProvinces(true);
        } else if (id == R.id.tv_appointment_method) {
            showOptionsPicker(appointmentMethods, tvAppointmentMethod);
        } else if (id == R.id.tv_appearance) {
            showOptionsPicker(appearances, tvAppearance);
        } else if (id == R.id.btn_complete) {
            submit();
        }
    }

    //点击完成
    private void submit() {
        // Checks run in screen order and stop at the first failure with a toast: avatar, nickname,
        // birthday, region, appearance; appointment method and invite code may be left empty.
        if (TextUtils.isEmpty(avatarPath)) {
            showMessage("请选择头像!");
            return;
        }
        String nickname = etNickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            showMessage("昵称不能为空!");
            etNickname.requestFocus();
            return;
        }
        String birthday = tvBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            showMessage("请选择您的出生日期!");
            return;
        }
        // This local shadows the area field, which is why the area name written below is read
        // through this.area.
        String area = tvArea.getText().toString();
        if (TextUtils.isEmpty(area)) {
            showMessage("请选择您所在的地区!");
            return;
        }
        if (appearance == null) {
            showMessage("请选择您的外貌类型!");
            return;
        }
        String inviteCode = mEtInviteCode.getText().toString();
        // Fields are written onto the UserBean that UserManager returns; province, city and area
        // come from the picker fields, not from the tvArea text.
        UserBean user = UserManager.getInstance().getUser();
        user.setNickname(nickname);
        user.setBirthday(birthday);
        user.setProvince(province);
        user.setCity(city);
        user.setArea(this.area);
        if (appointmentMethod != null) {
            user.setAppointmentMethodId(appointmentMethod.getId());
        }
        // Sex is 2 when the girl button is checked and 1 otherwise, the same ids showCondition
        // uses to pick the girl and boy appearance lists.
        user.setSex(rgSex.getCheckedRadioButtonId() == R.id.rbtn_girl ? 2 : 1);
        user.setAppearanceId(appearance.getId());
        user.setAgent_code(inviteCode);
        user.setPackageName("android_0");
        // The avatar path goes to the presenter as its own argument, apart from the user bean.
        mPresenter.updateUserInfo(avatarPath, user);
    }

    @Override
    public void showCondition(TargetConditionsInfo condition) {
        // Sorts appearance lists by sex id, 1 for the boy list and 2 for the girl list; other ids
        // are skipped, and an id that is absent leaves its list as it was.
        appointmentMethods = condition.getAppointmentMethodBeans();
        List<UserSexBean> sexes = condition.getUserSexBeans();
        for (UserSexBean sex : sexes) {
            if (sex.getId() == 1) {
                boyAppearances = sex.getAppearanceBeans();
            } else if (sex.getId() == 2) {
                girlAppearances = sex.getAppearanceBeans();
            }
        }
        // Re-points appearances at the list for the current sex, since the radio listener may have
        // run before these lists existed.
        if (rgSex.getCheckedRadioButtonId() == R.id.rbtn_girl) {
            appearances = girlAppearances;
        } else {
            appearances = boyAppearances;
        }
    }

    @Override
    public void hideAreas() {
        // Closes the screen by posting killMyself with a 200 ms delay.
        postDelayed(() -> killMyself(), 200);
    }

    //显示省、市、区三级联动的选择框
    @Override
    public void showAreas(final ArrayList<ProvinceEntity> provinces,
                          final ArrayList<ArrayList<String>> cities,
                          final ArrayList<ArrayList<ArrayList<String>>> areas) {
        // The picker is built once with the first lists passed in; later calls only show it again,
        // and its selection listener keeps reading those first lists.
        if (areaPicker == null) {
            areaPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int pos1, int pos2, int pos3, View v) {
                    // pos1 indexes provinces, pos2 the cities of that province and pos3 the areas
                    // of that city, so the three lists must be nested in the same order; names P,
                    // C and A show in tvArea as "P C A".
                    province = provinces.get(pos1).getPickerViewText();
                    city = cities.get(pos1).get(pos2);
                    area = areas.get(pos1).get(pos2).get(pos3);
                    StringBuilder sb = new StringBuilder(province).append(" ")
                            .append(city).append(" ").append(area);
                    tvArea.setText(sb.toString());
                }
            }).setLayoutRes(R.layout.public_pickerview_custom, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tvTitle = (TextView) v.findViewById(me.jessyan.armscomponent.commonres.R.id.tvTitle);
                    Button btnCancel = (Button) v.findViewById(me.jessyan.armscomponent.commonres.R.id.btnCancel);
                    Button btnSubmit = (Button) v.findViewById(me.jessyan.armscomponent.commonres.R.id.btnSubmit);
                    tvTitle.setText("选择所在地区");
                    btnSubmit.setOnClickListener(v1 -> confirm(v1));
                    btnCancel.setOnClickListener(v12 -> cancel(v12));
                }

                // returnData hands the wheels' current positions to onOptionsSelect before the
                // dialog closes; cancel skips it, so the previous region stays.
                private void confirm(View v) {
                    areaPicker.returnData();
                    areaPicker.dismiss();
                }

                private void cancel(View v) {
                    areaPicker.dismiss();
                }
            }).setDividerType(WheelView.DividerType.WRAP)
                    .isDialog(true)
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.public_black))
                    .setLineSpacingMultiplier(2.0F)
                    .build();
            areaPicker.setPicker(provinces, cities, areas);
        }
        areaPicker.show();
    }

    /**
     * 显示生日选择框
     */
    public void showBirthdayPicker() {
        // Built on first use and reused for later taps.
        if (birthdayPicker == null) {
            birthdayPicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tvBirthday.setText(dateFormat.format(date));
                }
            }).setLayoutRes(R.layout.public_pickerview_time, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tvTitle = v.findViewById(R.id.tvTitle);
                    Button btnCancel = v.findViewById(R.id.btnCancel);
                    Button btnSubmit = v.findViewById(R.id.btnSubmit);
                    tvTitle.setText("选择生日日期");
                    btnSubmit.setOnClickListener(v1 -> confirm(v1));
                    btnCancel.setOnClickListener(v12 -> cancel(v12));
                }

                // returnData delivers the chosen date to onTimeSelect, which writes it into
                // tvBirthday; cancel only dismisses and leaves the text unchanged.
                private void confirm(View v) {
                    birthdayPicker.returnData();
                    birthdayPicker.dismiss();
                }

                private void cancel(View v) {
                    birthdayPicker.dismiss();
                }
            }).setDividerType(WheelView.DividerType.WRAP)
                    .isDialog(true)
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.public_black))
                    .setLineSpacingMultiplier(2.0F)
                    .build();
        }
        birthdayPicker.show();
    }

    /**
     * 显示选项列表
     */
    public void showOptionsPicker(List options, TextView textView) {
        // A null list means showCondition has not filled it yet, so this asks the presenter to
        // load conditions and returns without showing a picker.
        if (options == null) {
            mPresenter.loadConditions(true);
            return;
        }
        // The view's hint becomes the picker title, and its current text is passed as msg.
        String title = textView.getHint().toString();
        String msg = textView.getText().toString();
        OptionsPicker picker = new OptionsPicker(this, title, msg, options, new
                OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int pos1, int pos2, int pos3, View v) {
                        // Only pos1 is used to pick the item, and the item's runtime type decides
                        // which selection field and label are updated.
                        IPickerViewData option = (IPickerViewData) options.get(pos1);
                        if (option instanceof AppearanceBean) {
                            appearance = (AppearanceBean) option;
                            textView.setText(appearance.getName());
                        } else if (option instanceof AppointmentMethodBean) {
                            appointmentMethod = (AppointmentMethodBean) option;
                            textView.setText(appointmentMethod.getName());
                        }
                    }
                });
        picker.show();
    }

    /**
     * Creates the dialog on first use and reuses it for every later show and hide.
     */
    private void showLoading(boolean isShow) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (isShow) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void hideLoading() {
        showLoading(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAllCallbacks();
    }
}
