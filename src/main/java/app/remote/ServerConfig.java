/*
 * Gson model of a server settings block: an on switch, a list of ProxyConfig entries, a timeout,
 * two lists of LocalizedText, an ApiRequest and two flags. Every field is read through a getter,
 * and enable is the only field with a setter, so it is the only value that can change after
 * parsing.
 */
package app.remote;

import com.zenmelor.Models.ApiRequest;
import com.zenmelor.Models.LocalizedText;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServerConfig {

  @SerializedName("on")
  private boolean on;

  /**
   * Filled from the JSON key list and returned by getList.
   */
  @SerializedName("list")
  private ArrayList<ProxyConfig> arrayList;

  @SerializedName("timeout")
  private int timeout;

  @SerializedName("name_list")
  private ArrayList<LocalizedText> nameList;

  /**
   * Returns a raw list, so callers cast its elements to LocalizedText themselves.
   */
  public ArrayList getConnectionList() {
    return connectionList;
  }

  @SerializedName("connection_list")
  private ArrayList<LocalizedText> connectionList;

  @SerializedName("request")
  private ApiRequest request;

  @SerializedName("requestDisable")
  private boolean requestDisable;

  public ApiRequest getRequest() {
    return request;
  }

  public ArrayList getNameList() {
    return nameList;
  }

  /**
   * The annotation still applies to enable across the blank lines that follow.
   */
  @SerializedName("enable")


  private boolean enable;

  public int getTimeout() {
    return timeout;
  }

  public ArrayList getList() {
    return arrayList;
  }

  public boolean isOn() {
    return on;
  }

  public boolean isRequestDisable() {
    return requestDisable;
  }

  public boolean isEnable() {
    return enable;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }
}
