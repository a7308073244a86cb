package com.app.pojo;

/**
 * A security question with its answer, sent as JSON.
 */
public class QuestionBean {

    public String question;
    public String answer;

    public QuestionBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
