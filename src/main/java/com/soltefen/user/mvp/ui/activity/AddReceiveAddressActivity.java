/*
 * Lets the user create a new receiving address or edit an existing one, then hands the filled bean
 * to the presenter to save. start opens the screen for a result and passes a bean only when
 * editing; initData fills the form from that bean and asks the presenter for province data.
 * Tapping the area field asks for the data again, and the presenter answers through showAreas,
 * which builds a three-level picker and writes the choice into both area labels. saveAddress
 * checks the form and calls the presenter, whose success reply arrives through hideAreas; the
 * contact link fills name and phone from the address book through onActivityResult.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerAddReceiveAddressComponent;
import com.soltefen.user.mvp.contract.AreaContract;
import com.soltefen.user.mvp.presenter.AddReceiveAddressPresenter;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonres.utils.ContactHelper;
import me.jessyan.armscomponent.commonres.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonsdk.entity.ProvinceEntity;
import me.jessyan.armscomponent.commonsdk.entity.ReceiveAddressBean;

public class AddReceiveAddressActivity extends BaseActivity<AddReceiveAddressPresenter> implements AreaContract.AreaView{

    @BindView(R2.id.et_receiver_name)
    EditText etReceiverName;
    @BindView(R2.id.et_receiver_phone)
    EditText etReceiverPhone;
    @BindView(R2.id.tv_area1)
    TextView tvArea1;
    @BindView(R2.id.et_address)
    EditText etAddress;
    @BindView(R2.id.tv_area2)
    TextView tvArea2;
    @BindView(R2.id.cb_is_default)
    CheckBox cbIsDefault;

    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Built on the first showAreas call and reused after that, so the wheels keep the lists from
     * that first call.
     */
    private OptionsPickerView areaPicker;
    /**
     * Hold the edited bean's values or the last picker choice; saveAddress does not read them and
     * takes the area from tvArea1's text instead.
     */
    private String province, city, area;
    /**
     * Null when creating and the deserialized bean when editing; saveAddress fills this same
     * object, so anything else the bean carried goes back to the presenter unchanged.
     */
    private ReceiveAddressBean receiveAddress;

    /**
     * 跳转并携带参数
     *
     * @param activity
     */
    public static void start(Activity activity, ReceiveAddressBean addressBean) {
        Intent intent = new Intent(activity, AddReceiveAddressActivity.class);
        // The bundle is attached only for a non-null bean, and initData treats any extras as edit
        // mode, so passing null opens a blank form.
        Bundle bundle = null;
        if (addressBean != null) {
            bundle = new Bundle();
            bundle.putSerializable(ReceiveAddressBean.class.getSimpleName(), addressBean);
            intent.putExtras(bundle);
        }
        // 516 is the request code the caller must match to receive the RESULT_OK set in hideAreas.
        activity.startActivityForResult(intent, 516);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAddReceiveAddressComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_add_receive_address;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        context = this;

        Bundle bundleExtra = getIntent().getExtras();
        // Any extras switch the screen to edit mode and retitle it, so a caller must not add
        // unrelated extras when starting a new address.
        if (bundleExtra != null) {
            setTitle(R.string.user_modify_receive_address);

            receiveAddress = (ReceiveAddressBean) bundleExtra.getSerializable(ReceiveAddressBean.class.getSimpleName());
            etReceiverName.setText(receiveAddress.getNickName());
            etReceiverPhone.setText(receiveAddress.getPhoneNumber());
            etAddress.setText(receiveAddress.getDetailAddress());
            province = receiveAddress.getProvince();
            city = receiveAddress.getCity();
            area = receiveAddress.getArea();
            // The stored area string is shown as the full area text in both labels, which matches
            // what saveAddress later writes back through setArea.
            String areaFull = receiveAddress.getArea();
            tvArea1.setText(areaFull);
            tvArea2.setVisibility(View.VISIBLE);
            tvArea2.setText(areaFull);
            // Only 1 checks the box; saveAddress writes back 1 or 0 from the box.
            cbIsDefault.setChecked(receiveAddress.getIsDefault() == 1);
        }

        // Called with false here and with true when the area field is tapped; either reply reaches
        // this view through showAreas.
        mPresenter.loadProvinces(false);
    }

    @OnClick({R2.id.tv_contcat, R2.id.tv_area1, R2.id.btn_save})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_contcat) {
            // Hides the soft keyboard so it does not cover the contact picker or the area picker.
            KeyboardUtils.hideSoftInput(this);
            ContactHelper.pickContact((Activity) context);
        } else if (id == R.id.tv_area1) {
            KeyboardUtils.hideSoftInput(this);
            mPresenter.loadProvinces(true);
        } else if (id == R.id.btn_save) {
            saveAddress();
        }
    }

    @Override
    public void showAreas(final ArrayList<ProvinceEntity> provinces, final ArrayList<ArrayList<String>> cities,
        final ArrayList<ArrayList<ArrayList<String>>> areas) {

        // Only the first call builds the picker and binds its listener to these three lists; later
        // calls skip this block and just show it again.
        if (areaPicker == null) {
            areaPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    province = provinces.get(options1).getPickerViewText();
                    // The three indexes go down the nested lists; for positions 0, 1, 2 the city
                    // is cities[0][1] and the area is areas[0][1][2].
                    city = cities.get(options1).get(option2);
                    area = areas.get(options1).get(option2).get(options3);
                    // The parts are joined with no separator, so province A, city B and area C
                    // show as "ABC"; this text is what saveAddress stores as the area.
                    StringBuilder sb = new StringBuilder(province);
                    sb.append(city).append(area);
                    tvArea1.setText(sb.toString());
                    tvArea2.setText(sb.toString());
                    tvArea2.setVisibility(View.VISIBLE);
                }
            })
                .setLayoutRes(R.layout.public_pickerview_custom, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvTitle = v.findViewById(me.jessyan.armscomponent.commonres.R.id.tvTitle);
                        final Button btnCancel = v.findViewById(me.jessyan.armscomponent.commonres.R.id.btnCancel);
                        final Button btnSubmit = v.findViewById(me.jessyan.armscomponent.commonres.R.id.btnSubmit);
                        tvTitle.setText("城市选择");
                        // The custom layout replaces the picker's own buttons, so these handlers
                        // must do the submit and cancel work themselves.
                        btnSubmit.setOnClickListener(view -> onSubmitClick(view));
                        btnCancel.setOnClickListener(view -> onCancelClick(view));
                    }

                    private void onSubmitClick(View v){
                        // returnData passes the current wheel positions to onOptionsSelect; cancel
                        // skips it, so the labels and fields stay as they were.
                        areaPicker.returnData();
                        areaPicker.dismiss();
                    }

                    private void onCancelClick(View v){
                        areaPicker.dismiss();
                    }
                })
                .setDividerType(WheelView.DividerType.FILL)
                .build();

            areaPicker.setPicker(provinces, cities, areas);
        }
        areaPicker.show();
    }

    @Override
    public void hideAreas() {
        // Ends the screen with RESULT_OK so the caller that used request code 516 sees the save as
        // done.
        setResult(RESULT_OK);
        killMyself();
    }

    /**
     * Checks name, phone, area and detail address in that order; the first failure shows a toast
     * and stops, so the presenter is never called with a blank field.
     */
    private void saveAddress() {
        String nickName = etReceiverName.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            showMessage("请输入收货人姓名!");
            return;
        }

        String phoneNumber = etReceiverPhone.getText().toString();
        // RegexUtils.isMobileSimple decides what counts as a valid mobile number; an empty field
        // is rejected before it.
        if (TextUtils.isEmpty(phoneNumber) || !RegexUtils.isMobileSimple(phoneNumber)) {
            showMessage("请输入11位有效手机号!");
            return;
        }

        // The area comes from the label text, so in edit mode the stored area counts as chosen
        // even if the picker was never opened.
        String fullArea = tvArea1.getText().toString();
        if (TextUtils.isEmpty(fullArea)) {
            showMessage("请选择所在区域!");
            return;
        }

        String detailAddress = etAddress.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            showMessage("请输入详细地址!");
            return;
        }

        // In create mode the bean is made here on the first valid save and kept, so a second save
        // sends the same object.
        if(null == receiveAddress){
            receiveAddress = new ReceiveAddressBean();
        }

        receiveAddress.setNickName(nickName);
        receiveAddress.setPhoneNumber(phoneNumber);
        receiveAddress.setArea(fullArea);
        receiveAddress.setDetailAddress(detailAddress);
        receiveAddress.setIsDefault(cbIsDefault.isChecked()?1:0);
        mPresenter.saveAddress(receiveAddress);

    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it only opens the confirm dialog.
        confirmExit();
    }

    private void confirmExit(){
        // The positive button "继续编辑" only closes the dialog, and the negative button "去意已决" closes
        // the dialog and finishes the activity.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
            .setTitle("提示")
            .setMessage("只差一点就完成信息了,退出后又要从头在写,确认放弃?")
            .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setNegativeButton("去意已决", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Finishes without setResult, so the caller gets the default RESULT_CANCELED.
                    AddReceiveAddressActivity.this.finish();
                }
            })
            .create();
        alertDialog.show();
    }

    /**
     * Creates the loading dialog on first use and reuses it, so show and dismiss act on the same
     * instance.
     */
    private void toggleLoading(boolean isLoading) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (isLoading) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        toggleLoading(true);
    }

    @Override
    public void hideLoading() {
        toggleLoading(false);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as leaving the contact picker without a choice,
        // changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        String name = null, contact = null;
        switch (requestCode) {
            // contact picked from the system address book
            case 263:
                // A missing intent or data URI leaves the name and phone fields untouched.
                if (data != null) {
                    Uri contactData = data.getData();
                    ContentResolver resolver = getContentResolver();
                    Cursor cursor;
                    if (contactData != null) {
                        cursor = resolver.query(contactData,
                            new String[] {
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            },
                            null,
                            null,
                            null
                        );

                        // Each row overwrites name and contact, so when the query returns several
                        // rows the last one fills the form.
                        while (cursor.moveToNext()) {
                            int nameColumnIndex = cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                            name = cursor.getString(nameColumnIndex);

                            int numberColumnIndex =
                                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            contact = cursor.getString(numberColumnIndex);
                        }
                        cursor.close();

                        if(null != contact){
                            // Dashes become spaces and then all spaces are removed, so "138-0000
                            // 1111" becomes "13800001111".
                            contact = contact.replaceAll("-", " ");
                            contact = contact.replaceAll(" ", "");
                        }
                        etReceiverName.setText(name);
                        etReceiverPhone.setText(contact);
                    }
                }
                break;
            default:
                break;
        }
    }
}
