// Stand-in for a data class of the jingyougz game SDK, which no registry serves. The stand-in
// never pays, so it never makes one.
package com.jingyougz.sdk.openapi.base.open.bean;

public class PayInfo {
}
