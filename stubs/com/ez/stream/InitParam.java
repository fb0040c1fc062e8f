// Stand-in for the EZVIZ stream library (com.ez.stream), which can't be had: the parameters of
// one stream (device, channel, servers, session) that a client is created with.
package com.ez.stream;

public class InitParam {
    public int iStreamInhibit;
    public int iDevCmdPort;
    public int iDevCmdLocalPort;
    public int iDevStreamPort;
    public int iDevStreamLocalPort;
    public int iStreamType;
    public int iVoiceChannelNumber;
    public int iTtsPort;
    public int iCasServerPort;
    public int iStunPort;
    public int iClnType;
    public int iVtmPort;
    public int iStreamTimeOut;
    public String szDevIP;
    public String szDevLocalIP;
    public String szDevSerial;
    public String szChnlSerial;
    public String szHardwareCode;
    public String szTtsIP;
    public String szClientSession;
    public String szPermanetkey;
    public String szCasServerIP;
    public String szStunIP;
    public String szVtmIP;
}
