/*
 * Plain holder of one question, its answer and an index. All three are Strings, so the index must
 * be parsed wherever it is used as a number.
 */
package com.seldato.yiban.entity;

public class QaInfo {
	private String answer;
	private String index;
	private String question;

	public String getAnswer() {
		return answer;
	}

	public String getIndex() {
		return index;
	}

	public String getQuestion() {
		return question;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}
