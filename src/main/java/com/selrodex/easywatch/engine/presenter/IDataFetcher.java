package com.selrodex.easywatch.engine.presenter;

import java.util.HashMap;

/**
 * 定一个专门用于加载数据的接口
 */
public interface IDataFetcher
{
    /**
     * 加载数据
     * @param args 用于加载数据所需要的参数集合
     */
    void fetchData(HashMap<String, Object> args);
}
