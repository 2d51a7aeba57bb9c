/*
 * Maps each named meter quantity to a fixed holding-register offset from 0 to 100. Each getter
 * only returns its constant, and the class holds no state. The trailing comments mark each offset
 * RO or RW. These offsets are the parametro values taken by the read and write methods of Master,
 * and the ranges to which Master.getValues assigns data types follow the same numbering.
 */
package agil.id.modbus;

public class MedidorAOB292E {

    /**
     * getValues reads every offset from 0 to 39 as type 3, noted there as a 16-bit integer.
     */
    public int getReserved1() {
        return 0;
    } //00 RO 

    public int getReserved2() {
        return 1;
    } //01 RO

    public int getFilt() {
        return 2;
    } //02 RW

    public int getReserved3() {
        return 3;
    } //03 RO

    public int getDemandCycle() {
        return 4;
    } //04 RW

    /**
     * Flagged "Nem testar" in its trailing comment, as offset 40 is; setValue aimed here would
     * rewrite this setting on the meter.
     */
    public int getPassword() {
        return 5;
    } //05 RW  (Nem testar)

    public int getNET() {
        return 6;
    } //06 RW

    public int getU() {
        return 7;
    } //07 RW

    public int getPT() {
        return 8;
    } //08 RW

    public int getA() {
        return 9;
    } //09 RW

    public int getCT() {
        return 10;
    } //10 RW

    public int getAddr() {
        return 11;
    } //11 RW

    public int getBaud() {
        return 12;
    } //12 RW

    /**
     * AL1 to AL4 each take three consecutive offsets in P, L, H order, so group n starts at 13 +
     * 3*(n-1); for example, AL3P is 13 + 6 = 19.
     */
    public int getAL1P() {
        return 13;
    } //13 RW

    public int getAL1L() {
        return 14;
    } //14 RW

    public int getAL1H() {
        return 15;
    } //15 RW

    public int getAL2P() {
        return 16;
    } //16 RW

    public int getAL2L() {
        return 17;
    } //17 RW

    public int getAL2H() {
        return 18;
    } //18 RW

    public int getAL3P() {
        return 19;
    } //19 RW

    public int getAL3L() {
        return 20;
    } //20 RW

    public int getAL3H() {
        return 21;
    } //21 RW

    public int getAL4P() {
        return 22;
    } //22 RW

    public int getAL4L() {
        return 23;
    } //23 RW

    public int getAL4H() {
        return 24;
    } //24 RW

    public int getDF() {
        return 25;
    } //25 RW

    public int getLAG() {
        return 26;
    } //26 RW

    /**
     * The SD groups repeat that three-offset layout starting at 27, so SD4P is 27 + 3*3 = 36.
     */
    public int getSD1P() {
        return 27;
    } //27 RW

    public int getSD1L() {
        return 28;
    } //28 RW

    public int getSD1H() {
        return 29;
    } //29 RW

    public int getSD2P() {
        return 30;
    } //30 RW

    public int getSD2L() {
        return 31;
    } //31 RW
    
    public int getSD2H() {
        return 32;
    } //32 RW

    public int getSD3P() {
        return 33;
    } //33 RW

    public int getSD3L() {
        return 34;
    } //34 RW

    public int getSD3H() {
        return 35;
    } //35 RW

    public int getSD4P() {
        return 36;
    } //36 RW

    public int getSD4L() {
        return 37;
    } //37 RW

    public int getSD4H() {
        return 38;
    } //38 RW

    public int getSdt() {
        return 39;
    } //39 RW

    /**
     * Offsets 40 to 50 lie outside every explicit range in getValues, so they are read as type 2
     * (WORD).
     */
    public int getWRST() {
        return 40;
    } //40 RW (Nem testar)

    public int getDO() {
        return 41;
    } //41 RW

    public int getDI() {
        return 42;
    } //42 RW

    public int getAPhaseVoltage() {
        return 43;
    } //43 RW

    public int getBPhaseVoltage() {
        return 44;
    } //44 RW

    public int getCPhaseVoltage() {
        return 45;
    } //45 RW

    public int getAVGPhaseVoltage() {
        return 46;
    } //46 RW

    public int getALineVoltage() {
        return 47;
    } //47 RW

    public int getBLineVoltage() {
        return 48;
    } //48 RW

    public int getCLineVoltage() {
        return 49;
    } //49 RW

    public int getAVGLineVoltage() {
        return 50;
    } //50 RW

    /**
     * getValues reads offsets 51 to 54 as type 2.
     */
    public int getAPhaseCurrent() {
        return 51;
    } //51 RW

    public int getBPhaseCurrent() {
        return 52;
    } //52 RW

    public int getCPhaseCurrent() {
        return 53;
    } //53 RW

    public int getTPhaseCurrent() {
        return 54;
    } //54 RW

    /**
     * getValues reads offsets 55 to 62 as type 5, the only range given that type.
     */
    public int getAPhaseActivePower() {
        return 55;
    } //55 RW

    public int getBPhaseActivePower() {
        return 56;
    } //56 RW

    public int getCPhaseActivePower() {
        return 57;
    } //57 RW

    public int getTPhaseActivePower() {
        return 58;
    } //58 RW

    public int getAPhaseRelativePower() {
        return 59;
    } //59 RW

    public int getBPhaseRelativePower() {
        return 60;
    } //60 RW

    public int getCPhaseRelativePower() {
        return 61;
    } //61 RW

    public int getTPhaseRelativePower() {
        return 62;
    } //62 RW

    /**
     * Offsets 63 to 66 go back to type 2 in getValues.
     */
    public int getAPhaseAparentPower() {
        return 63;
    } //63 RW

    public int getBPhaseAparentPower() {
        return 64;
    } //64 RW

    public int getCPhaseAparentPower() {
        return 65;
    } //65 RW

    public int getTPhaseAparentPower() {
        return 66;
    } //66 RW

    /**
     * getValues reads offsets 67 to 70 as type 3 again.
     */
    public int getAPhasePowerFactor() {
        return 67;
    } //67 RW

    public int getBPhasePowerFactor() {
        return 68;
    } //68 RW

    public int getCPhasePowerFactor() {
        return 69;
    } //69 RW

    public int getTPhasePowerFactor() {
        return 70;
    } //70 RW

    /**
     * Offsets 71 to 89 take the else branch of getValues and are read as type 2.
     */
    public int getFrequency() {
        return 71;
    } //71 RW

    /**
     * From 72 to 85 each pair puts the maximum at the even offset and the minimum at the next odd
     * one; for example, 84 and 85 hold total current.
     */
    public int getMaxAPhaseVoltage() {
        return 72;
    } //72 RW

    public int getMinAPhaseVoltage() {
        return 73;
    } //73 RW

    public int getMaxBPhaseVoltage() {
        return 74;
    } //74 RW

    public int getMinBPhaseVoltage() {
        return 75;
    } //75 RW

    public int getMaxCPhaseVoltage() {
        return 76;
    } //76 RW

    public int getMinCPhaseVoltage() {
        return 77;
    } //77 RW

    public int getMaxAPhaseCurrent() {
        return 78;
    } //78 RW

    public int getMinAPhaseCurrent() {
        return 79;
    } //79 RW

    public int getMaxBPhaseCurrent() {
        return 80;
    } //80 RW

    public int getMinBPhaseCurrent() {
        return 81;
    } //81 RW

    public int getMaxCPhaseCurrent() {
        return 82;
    } //82 RW

    public int getMinCPhaseCurrent() {
        return 83;
    } //83 RW

    public int getMaxTotalCurrent() {
        return 84;
    } //84 RW

    public int getMinTotalCurrent() {
        return 85;
    } //85 RW

    public int getDemandValueAPhaseCurrent() {
        return 86;
    } //86 RW

    public int getDemandValueBPhaseCurrent() {
        return 87;
    } //87 RW

    public int getDemandValueCPhaseCurrent() {
        return 88;
    } //88 RW

    public int getDemandValueTPhaseCurrent() {
        return 89;
    } //89 RW

    /**
     * getValues reads 90 and 91 as type 3, while 92 falls to type 2.
     */
    public int getDemandValueTotalActivePower() {
        return 90;
    } //90 RW

    public int getDemandValueTotalRelativePower() {
        return 91;
    } //91 RW

    public int getDemandValueTotalAparentPower() {
        return 92;
    } //92 RW

    /**
     * The trailing comments give each energy entry two registers, for example 93-94. getValues
     * reads each offset from 93 to 100 as its own type 3 value.
     */
    public int getPositiveActiveEletricEnergyA() {
        return 93;
    } //93-94 RW

    public int getPositiveActiveEletricEnergyB() {
        return 94;
    } //94-95 RW

    public int getNegativeActiveEletricEnergyA() {
        return 95;
    } //95-96 RW

    public int getNegativeActiveEletricEnergyB() {
        return 96;
    } //96-97 RW

    public int getPositiveReactiveEletricEnergyA() {
        return 97;
    } //97-98 RW

    public int getPositiveReactiveEletricEnergyB() {
        return 98;
    } //98-99 RW

    public int getNegativeReactiveEletricaEnergyA() {
        return 99;
    } //99-100 RW

    /**
     * 100 is the last offset that getValues types explicitly; 101, which its comment reaches,
     * would be read as type 2.
     */
    public int getNegativeReactiveEletricaEnergyB() {
        return 100;
    } //100-101 RW
}
