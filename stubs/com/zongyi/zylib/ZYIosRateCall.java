/* Replacement for the rating helper library: called back when the player returns from the store. */
package com.zongyi.zylib;

public interface ZYIosRateCall {
    void rateGameCallBack();
}
