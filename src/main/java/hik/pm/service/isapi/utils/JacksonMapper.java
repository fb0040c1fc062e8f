package hik.pm.service.isapi.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

public class JacksonMapper {
    /**
     * 默认的Jackson-ObjectMapper对象: 设置了Root-Value封装
     */
    private static ObjectMapper wrappedMapper = new ObjectMapper();

    /**
     * 默认的Jackson-ObjectMapper对象: 没有设置Root-Value封装
     */
    private static ObjectMapper plainMapper = new ObjectMapper();

    static {
        // the clouds' replies are Kotlin data classes: read them through their constructors
        plainMapper.registerModule(new KotlinModule.Builder().build());
        wrappedMapper.registerModule(new KotlinModule.Builder().build());
        // Root wrapping nests a value under its root name, e.g. an object of class Foo is written
        // as {"Foo":{...}}, and reading expects that same outer key.
        wrappedMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        wrappedMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
    }

    /**
     * 为了避免频繁的创建ObjectMapper对象, 这里考虑设置了一个可复用的ObjectMapper对象.
     * 该对象的一些细节的配置需要更新, 直接调用{@link #getConfiguredMapper(boolean)}即可;
     */
    private static final ObjectMapper configurableMapper;
    static {
        // One shared instance: every getConfiguredMapper call rewrites its wrap flags, so any
        // holder of the mapper sees whatever the latest caller set.
        configurableMapper = new ObjectMapper();
        configurableMapper.registerModule(new KotlinModule.Builder().build());
    }

    private JacksonMapper() {
        // 私有的构造, 方法不允许其它的类进行实例化
    }

    /**
     * <p>
     * 获取一个纯净的ObjectMapper对象: 没有对Object Mapper进行任何的扩充功能, 也没有Root-Value封装.
     * </p>
     */
    public static ObjectMapper getPlainMapper() {
        return plainMapper;
    }

    /**
     * <p>
     * 获取新增扩充了Root-Value封装功能的{@link ObjectMapper}对象
     * </p>
     */
    public static ObjectMapper getWrappedMapper() {
        return wrappedMapper;
    }

    /**
     * <p>
     * 获取一个ObjectMapper对象, 该对象的Warpper Root-Value功能是否开启由{@code createMapper}
     * 决定, true表示开启, false表示不开启.
     * </p>
     *
     * <b>Note: 该对象注意为单例模式, 复用ObjectMapper对象;</b>
     *
     */
    public static ObjectMapper getConfiguredMapper(boolean createMapper) {
        // 相应的配置更新
        configureMapper(createMapper);
        return configurableMapper;
    }

    /**
     * 更改{@link ObjectMapper}对应的配置.
     * @param createMapper true 开启为对象的Root-Value功能
     */
    private static void configureMapper(boolean createMapper) {
        // Both wrap flags follow the argument together. Unlike the other two mappers, this one
        // also ignores unknown JSON properties instead of failing on them.
        configurableMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, createMapper);
        configurableMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, createMapper);
        // 关闭遇到未知属性时解析失败的特性
        configurableMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }
}
