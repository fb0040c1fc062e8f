/*
 * Declares one empty string-to-string map and no methods.
 */
package hik.pm.business.isapialarmhost.view.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description 非防区上报相关数据管理</p>
 */
public class NonZoneReportManager {
    private Map<String, String> nonZoneReports = new HashMap<>();

}
