/*
 * Parses an operator code and a network-type code from a JSON object and keeps both, along with
 * display labels looked up from two fixed four-entry arrays.
 */
package cc.selvozo.linkaccount.core;

import org.json.JSONObject;

/**
 * 手机网络运营商信息
 */
public class NetOperatorType {

  public int netType;
  public String netTypeValue;
  public int operatorType;
  public String operatorTypeValue;

  public NetOperatorType(JSONObject jsonObject) {
    String[] operatorTypesArr = {"未知", "移动", "联通", "电信"};
    String[] netTypes = {"未知", "数据流量", "纯WiFi", "流量+WiFi"};
    // Both codes are read as strings and default to "0". A non-numeric value throws
    // NumberFormatException, and a code outside 0 to 3 throws ArrayIndexOutOfBoundsException at
    // the lookups below. For example, operatorType "2" and networkType "1" give labels 联通 and
    // 数据流量.
    operatorType = Integer.parseInt(jsonObject.optString("operatorType", String.valueOf(0)));
    netType = Integer.parseInt(jsonObject.optString("networkType", String.valueOf(0)));
    operatorTypeValue = operatorTypesArr[operatorType];
    netTypeValue = netTypes[netType];
  }

  public int getNetworkType() {
    return netType;
  }

  /**
   * Setters change only the named field. The matching label is not updated.
   */
  public void setNetworkType(int netType) {
    this.netType = netType;
  }

  public String getNetworkTypeValue() {
    return netTypeValue;
  }

  public void setNetworkTypeValue(String netTypeValue) {
    this.netTypeValue = netTypeValue;
  }

  public int getOperatorType() {
    return operatorType;
  }

  public void setOperatorType(int operatorType) {
    this.operatorType = operatorType;
  }

  public String getOperatorTypeValue() {
    return operatorTypeValue;
  }

  public void setOperatorTypeValue(String operatorTypeValue) {
    this.operatorTypeValue = operatorTypeValue;
  }

  @Override
  public String toString() {
    return "NetOperatorType{" +
      "netType=" + netType +
      ", netTypeValue='" + netTypeValue + '\'' +
      ", operatorType=" + operatorType +
      ", operatorTypeValue='" + operatorTypeValue + '\'' +
      '}';
  }
}
