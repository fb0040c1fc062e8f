package hik.pm.business.augustus.video;

/**
 * DataBinding生成的类
 */
public class BR {
}
