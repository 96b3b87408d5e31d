package com.cyroza.im.common.http.im.model.requestparam;

import java.util.List;

/**
 * Body of the custom-expression delete and move-to-front calls: the expressions by their MD5.
 */
public class DeleteOrMoveExpressionParam {
    private List<String> md5List;

    public DeleteOrMoveExpressionParam(List<String> md5List) {
        this.md5List = md5List;
    }

    public List<String> getMd5List() {
        return md5List;
    }
}
