package hik.pm.service.intercom.param.p;

/**
 * Plain holder of EZVIZ device settings with no validation. Every int starts at -1 and every
 * String at null, which callers can read as "not set".
 */
public class EZVIZDeviceParam {
    /**
     * flag and secondText have setters only; nothing in this class reads them back.
     */
    private boolean flag = false;
    private String firstText = null;
    private String secondText = null;
    private String thirdText = null;
    private String fourthText = null;
    /**
     * -1 marks all seven numbers as unset. The setters accept any int, including -1, so a stored
     * -1 looks the same as a value that was never set.
     */
    private int firstNumber = -1;
    private int secondNumber = -1;
    private int thirdNumber = -1;
    private int fourthNumber = -1;
    private String fifthText = null;
    private String sixthText = null;
    private int fifthNumber = -1;
    private String seventhText = null;
    private int sixthNumber = -1;
    private String eighthText = null;
    private int seventhNumber = -1;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public String getFourthText() {
        return fourthText;
    }

    public void setFourthText(String fourthText) {
        this.fourthText = fourthText;
    }

    public int getFirstNumber() {
        return firstNumber;
    }

    public void setFirstNumber(int firstNumber) {
        this.firstNumber = firstNumber;
    }

    public int getSecondNumber() {
        return secondNumber;
    }

    public void setSecondNumber(int secondNumber) {
        this.secondNumber = secondNumber;
    }

    public int getThirdNumber() {
        return thirdNumber;
    }

    public void setThirdNumber(int thirdNumber) {
        this.thirdNumber = thirdNumber;
    }

    public int getFourthNumber() {
        return fourthNumber;
    }

    public void setFourthNumber(int fourthNumber) {
        this.fourthNumber = fourthNumber;
    }

    public String getFifthText() {
        return fifthText;
    }

    public void setFifthText(String fifthText) {
        this.fifthText = fifthText;
    }

    public String getSeventhText() {
        return seventhText;
    }

    public void setSeventhText(String seventhText) {
        this.seventhText = seventhText;
    }

    public int getSixthNumber() {
        return sixthNumber;
    }

    public void setSixthNumber(int sixthNumber) {
        this.sixthNumber = sixthNumber;
    }

    public String getSixthText() {
        return sixthText;
    }

    public void setSixthText(String sixthText) {
        this.sixthText = sixthText;
    }

    public int getFifthNumber() {
        return fifthNumber;
    }

    public void setFifthNumber(int fifthNumber) {
        this.fifthNumber = fifthNumber;
    }

    public String getEighthText() {
        return eighthText;
    }

    public void setEighthText(String eighthText) {
        this.eighthText = eighthText;
    }

    public int getSeventhNumber() {
        return seventhNumber;
    }

    public void setSeventhNumber(int seventhNumber) {
        this.seventhNumber = seventhNumber;
    }
}
