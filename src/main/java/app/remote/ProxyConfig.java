/*
 * Gson model of one proxy entry with host, port, username, password, secret and lifetime, exposed
 * only through getters.
 */
package app.remote;

import com.google.gson.annotations.SerializedName;

public class ProxyConfig {

  @SerializedName("secret")
  private String secret;

  @SerializedName("host")
  private String host;

  @SerializedName("username")
  private String username;

  @SerializedName("password")
  private String password;

  /**
   * Gson leaves a primitive at its default when the key is missing, so an absent port reads as 0.
   */
  @SerializedName("port")
  private int port;

  /**
   * The JSON key life_time maps to lifeTime, and no unit is applied here.
   */
  @SerializedName("life_time")
  private long lifeTime;

  public String getPassword() {
    return password;
  }

  public int getPort() {
    return port;
  }

  public String getUsername() {
    return username;
  }

  public String getSecret() {
    return secret;
  }

  public String getHost() {
    return host;
  }

  public long getLifeTime() {
    return lifeTime;
  }

}
