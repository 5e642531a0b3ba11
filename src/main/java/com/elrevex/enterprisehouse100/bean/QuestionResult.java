/*
 * Groups the help questions of one named category. toString includes the list, so each Question's
 * own toString appears in the output.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.List;

public class QuestionResult extends BaseBean {

    public String name; // 分类名
    public List<Question> help_questions ;

    @Override
    public String toString() {
        return "QuestionResult{" +
                "name='" + name + '\'' +
                ", help_questions=" + help_questions +
                '}';
    }
}
