package com.galvovex.jingjiribao.core.bean;

import java.io.Serializable;

/**
 * 提交给接口的数据对象的基类。
 */
public class BaseBean implements Serializable {
}
