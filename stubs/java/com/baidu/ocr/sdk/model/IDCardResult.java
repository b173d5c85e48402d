// Stand-in for the Baidu OCR SDK (com.baidu.ocr), a cloud service that is not rebuilt here:
// the fields read from an ID card. Nothing is recognised here; a test may build one and hand it
// to OCR.setNextIDCardResult.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word name;
    private Word gender;
    private Word ethnic;
    private Word birthday;
    private Word address;
    private Word idNumber;
    private Word signDate;
    private Word expiryDate;
    private Word issueAuthority;
    private String riskType;
    private String imageStatus;

    public Word getName() { return name; }
    public void setName(Word name) { this.name = name; }
    public Word getGender() { return gender; }
    public void setGender(Word gender) { this.gender = gender; }
    public Word getEthnic() { return ethnic; }
    public void setEthnic(Word ethnic) { this.ethnic = ethnic; }
    public Word getBirthday() { return birthday; }
    public void setBirthday(Word birthday) { this.birthday = birthday; }
    public Word getAddress() { return address; }
    public void setAddress(Word address) { this.address = address; }
    public Word getIdNumber() { return idNumber; }
    public void setIdNumber(Word idNumber) { this.idNumber = idNumber; }
    public Word getSignDate() { return signDate; }
    public void setSignDate(Word signDate) { this.signDate = signDate; }
    public Word getExpiryDate() { return expiryDate; }
    public void setExpiryDate(Word expiryDate) { this.expiryDate = expiryDate; }
    public Word getIssueAuthority() { return issueAuthority; }
    public void setIssueAuthority(Word issueAuthority) { this.issueAuthority = issueAuthority; }
    public String getRiskType() { return riskType; }
    public void setRiskType(String riskType) { this.riskType = riskType; }
    public String getImageStatus() { return imageStatus; }
    public void setImageStatus(String imageStatus) { this.imageStatus = imageStatus; }

    @Override
    public String toString() {
        return "IDCardResult{name=" + name + ", idNumber=" + idNumber + ", expiryDate=" + expiryDate + "}";
    }
}
