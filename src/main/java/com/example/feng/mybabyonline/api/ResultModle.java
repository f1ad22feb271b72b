package com.example.feng.mybabyonline.api;

/**
 * 服务器返回的统一结构：{"result_code":0,"result_desc":"...","result_data":...,"page":{...}}，
 * result_code 为 0 表示成功。
 */
public class ResultModle<T> {

    //结果码，0 成功，其它为错误码
    public int result_code;
    //结果描述（错误时为错误信息）
    public String result_desc;
    //结果数据：LoginPresenter 把原样的文本放进来，所以声明为 Object
    public Object result_data;
    //分页信息，只有分页列表才有
    public PageResult page;

    /**
     * 分页列表返回的分页信息，与请求中的 page 对应，另加总页数。
     */
    public static class PageResult {
        //总页数
        private int totalPage;
        //排序方式（desc/asc）
        private String order;

        public int getTotalPage() {
            return totalPage;
        }

        public String getOrder() {
            return order;
        }
    }
}
