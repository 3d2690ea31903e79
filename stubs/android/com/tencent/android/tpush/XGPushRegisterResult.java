// Stand-in for the XG push SDK: the result of a registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
