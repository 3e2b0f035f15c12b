// Stand-in for the Tencent QQ Open SDK's error value.
package com.tencent.tauth;

public class UiError {
}
