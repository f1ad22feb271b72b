package com.garroto.media.bean;

/**
 * Address and credentials of a live stream: the relay's IP and ports, the access token and the
 * device's privacy password.
 */
public class StreamInfo {
    public String mIP;
    public int mPort;
    public int mUDPPort;
    public String mToken;
    public String mPrivacyPassword;

    public StreamInfo() {
    }

    public StreamInfo(String ip, int port, String token, int udpPort, String privacyPassword) {
        mIP = ip;
        mPort = port;
        mToken = token;
        mUDPPort = udpPort;
        mPrivacyPassword = privacyPassword;
    }
}
