// Replacement for the "resultlib" result callback: receives the outcome of a started activity.
package com.gzfns.resultlib;

import com.gzfns.resultlib.bean.ResultBean;

public interface ResultCallback {
    void onResult(ResultBean result);
}
