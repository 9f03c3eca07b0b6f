/*
 * Holds a lecture's name and number, both as text. They are fixed at construction and read only
 * through the two getters.
 */
package com.renmedor.cymetry.ui.entity;

public class LectureItem {
    private String lectureName;
    private String lectureNumber;

    public LectureItem(String lectureName, String lectureNumber) {
        this.lectureName = lectureName;
        this.lectureNumber = lectureNumber;
    }

    public String getLectureName() {
        return lectureName;
    }

    public String getLectureNumber() {
        return lectureNumber;
    }
}
