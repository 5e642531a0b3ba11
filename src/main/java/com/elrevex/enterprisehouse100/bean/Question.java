/*
 * One help question with its category, answer and keyword. toString prints the id, then
 * category_name under the label description, then the question text.
 */
package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class Question extends BaseBean {

    public String question_description;
    public int id;
    public String category_name;
    public String answer;
    public String key_word;	//	是	关键词

    @Override
    public String toString() {
        return "Question{" +
                "id=" + id +
                ", description='" + category_name + '\'' +
                ", question_description='" + question_description + '\'' +
                '}';
    }
}
