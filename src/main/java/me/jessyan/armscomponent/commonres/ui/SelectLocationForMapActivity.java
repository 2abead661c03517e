package me.jessyan.armscomponent.commonres.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonsdk.entity.LocationInfo;
import me.jessyan.armscomponent.commonsdk.utils.LocationUtils;

/**
 * Stand-in for the map place picker (the Baidu map SDK is not available here): the user types
 * the place name, and "确定" returns it as a LocationInfo (with the last known coordinates, if
 * any) under request code 264, extra key "LocationInfo".
 */
public class SelectLocationForMapActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 264;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectLocationForMapActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_select_location);
        setTitle("选择位置");
        final EditText nameEdit = findViewById(R.id.et_location_name);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入地点名称");
                return;
            }
            LocationInfo location = new LocationInfo();
            LocationInfo last = LocationUtils.getLocationInfo();
            if (last != null) {
                location.setLatitude(last.getLatitude());
                location.setLongitude(last.getLongitude());
                location.setCity(last.getCity());
            }
            location.setName(name);
            Bundle extras = new Bundle();
            extras.putSerializable(LocationInfo.class.getSimpleName(), location);
            setResult(RESULT_OK, new Intent().putExtras(extras));
            finish();
        });
    }
}
