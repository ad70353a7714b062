/*
 * Declares an empty Serializable type that holds no data or behavior.
 */
package com.galvovex.jingjiribao.topicPlus.bean;

import java.io.Serializable;

public class TopicDiscussCommitBean implements Serializable {
}
