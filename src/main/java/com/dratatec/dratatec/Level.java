package com.dratatec.dratatec;

/**
 * One riddle: four hint words and the answer, as read from a line of words.txt.
 */
public class Level {

	String word1;
	String word2;
	String word3;
	String word4;
	String result;
	
	public Level(String word1, String word2, String word3, String word4, String result) {
		this.word1 = word1;
		this.word2 = word2;
		this.word3 = word3;
		this.word4 = word4;
		this.result = result;
	}
	
	public String getWord1() {
		return word1;
	}
	
	public String getWord2() {
		return word2;
	}
	
	public String getWord3() {
		return word3;
	}
	
	public String getWord4() {
		return word4;
	}
	
	public String getResult() {
		return result;
	}
}
