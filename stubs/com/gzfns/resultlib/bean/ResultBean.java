// Replacement for the activity-result holder of the small "resultlib" helper the app used:
// the request code, result code and data Intent of one finished startActivityForResult.
package com.gzfns.resultlib.bean;

import android.content.Intent;

public class ResultBean {
    public int requestCode;
    public int resultCode;
    public Intent data;

    public ResultBean(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
