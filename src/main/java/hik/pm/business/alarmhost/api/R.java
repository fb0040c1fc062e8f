package hik.pm.business.alarmhost.api;

public final class R {
    private R(){

    }
}
