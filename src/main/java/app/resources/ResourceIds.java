/*
 * Holds constant data that other code reads statically: a long run of small int constants prefixed
 * ID_ and a set of int arrays prefixed IDS_. The class is abstract and declares only static final
 * fields, with no methods and no instance state. Nothing here ties an ID_ constant to an IDS_
 * array, so any pairing between them is made by the code that reads them. The ID_ fields are
 * static final ints set from literals, so javac copies their values into the classes that use
 * them, and a changed value only reaches those classes once they are recompiled.
 */
package app.resources;

/** Generated resource Ids file. */
public abstract class ResourceIds {
    /**
     * The ID_ constants run from 0 to 73, and values repeat freely: 0 alone is held by ID_K,
     * ID_K1, ID_M5, ID_P3, ID_Q4, ID_Q5 and many more further down. A value read back at run time
     * therefore cannot tell which constant produced it, and a switch statement cannot use two
     * equal constants such as ID_K and ID_K1 as separate case labels, because javac rejects
     * duplicate case constants.
     */
    public static final int ID_K = 0;
    /**
     * The constants ending in 0 do not form one numbered run: ID_K0 through ID_Z0 take 22 through
     * 37, while ID_a0 is 16, ID_m0 is 0 and ID_E0 is 16 again, so the suffix digit alone does not
     * predict a value.
     */
    public static final int ID_K0 = 22;
    /**
     * ID_K1 through ID_W1 each equal the bare letter constant, for example ID_K1 = ID_K = 0 and
     * ID_W1 = ID_W = 12. That match stops at ID_X1 and ID_Y1, so neither form can be derived from
     * the other in general.
     */
    public static final int ID_K1 = 0;
    /**
     * Each constant ending in 2 from ID_K2 to ID_Z2 is exactly one more than its bare letter
     * constant: ID_K2 = 1 = ID_K + 1, and ID_Z2 = 16 = ID_Z + 1.
     */
    public static final int ID_K2 = 1;
    /**
     * ID_K3 = 6 shares its value with ID_U3, and ID_L3 = 7 shares its value with ID_V3, so among
     * the uppercase constants ending in 3 a value does not pick out a single name.
     */
    public static final int ID_K3 = 6;
    /**
     * ID_K6 = 30 sits inside a longer count that rises by one in name order, from ID_h6 = 1
     * through ID_Z6 = 45 and on through ID_a7 = 46 up to ID_p7 = 61.
     */
    public static final int ID_K6 = 30;
    /**
     * ID_K through ID_Z take 0 through 15 with no gaps and one value per letter. ID_L = 1 is
     * therefore the same as ID_K + 1.
     */
    public static final int ID_L = 1;
    public static final int ID_L0 = 23;
    public static final int ID_L1 = 1;
    public static final int ID_L2 = 2;
    public static final int ID_L3 = 7;
    public static final int ID_L6 = 31;
    public static final int ID_M = 2;
    public static final int ID_M0 = 24;
    public static final int ID_M1 = 2;
    public static final int ID_M2 = 3;
    public static final int ID_M3 = 11;
    /**
     * ID_M5 and ID_Q5 both hold 0. From ID_Q5 the uppercase constants ending in 5 count up by one
     * to ID_Z5 = 9.
     */
    public static final int ID_M5 = 0;
    public static final int ID_M6 = 32;
    public static final int ID_N = 3;
    public static final int ID_N0 = 25;
    public static final int ID_N1 = 3;
    public static final int ID_N2 = 4;
    public static final int ID_N3 = 12;
    public static final int ID_N6 = 33;
    public static final int ID_O = 4;
    public static final int ID_O0 = 26;
    public static final int ID_O1 = 4;
    public static final int ID_O2 = 5;
    public static final int ID_O6 = 34;
    public static final int ID_P = 5;
    public static final int ID_P0 = 27;
    public static final int ID_P1 = 5;
    public static final int ID_P2 = 6;
    /**
     * ID_P3 starts a run of uppercase constants ending in 3 at 0 and climbs by one to ID_T3 = 4.
     * ID_U3 then jumps to 6, so 5 is not taken in this run, and ID_Y3 ends it at 10.
     */
    public static final int ID_P3 = 0;
    public static final int ID_P6 = 35;
    public static final int ID_Q = 6;
    public static final int ID_Q0 = 28;
    public static final int ID_Q1 = 6;
    public static final int ID_Q2 = 7;
    public static final int ID_Q3 = 1;
    /**
     * All three uppercase constants ending in 4, ID_Q4, ID_U4 and ID_X4, hold 0.
     */
    public static final int ID_Q4 = 0;
    public static final int ID_Q5 = 0;
    public static final int ID_Q6 = 36;
    public static final int ID_R = 7;
    public static final int ID_R0 = 29;
    public static final int ID_R1 = 7;
    public static final int ID_R2 = 8;
    public static final int ID_R3 = 2;
    public static final int ID_R5 = 1;
    public static final int ID_R6 = 37;
    public static final int ID_S = 8;
    public static final int ID_S0 = 30;
    public static final int ID_S1 = 8;
    public static final int ID_S2 = 9;
    public static final int ID_S3 = 3;
    public static final int ID_S5 = 2;
    public static final int ID_S6 = 38;
    public static final int ID_T = 9;
    public static final int ID_T0 = 31;
    public static final int ID_T1 = 9;
    public static final int ID_T2 = 10;
    public static final int ID_T3 = 4;
    public static final int ID_T5 = 3;
    public static final int ID_T6 = 39;
    public static final int ID_U = 10;
    public static final int ID_U0 = 32;
    public static final int ID_U1 = 10;
    public static final int ID_U2 = 11;
    public static final int ID_U3 = 6;
    public static final int ID_U4 = 0;
    public static final int ID_U5 = 4;
    public static final int ID_U6 = 40;
    public static final int ID_V = 11;
    public static final int ID_V0 = 33;
    public static final int ID_V1 = 11;
    public static final int ID_V2 = 12;
    public static final int ID_V3 = 7;
    public static final int ID_V5 = 5;
    public static final int ID_V6 = 41;
    public static final int ID_W = 12;
    public static final int ID_W0 = 34;
    public static final int ID_W1 = 12;
    public static final int ID_W2 = 13;
    public static final int ID_W3 = 8;
    public static final int ID_W5 = 6;
    public static final int ID_W6 = 42;
    public static final int ID_X = 13;
    public static final int ID_X0 = 35;
    /**
     * ID_X1 = 15 departs from the bare constant ID_X = 13 and instead equals ID_Z. ID_Y1 = 16
     * likewise equals ID_Z2 rather than ID_Y = 14.
     */
    public static final int ID_X1 = 15;
    public static final int ID_X2 = 14;
    public static final int ID_X3 = 9;
    public static final int ID_X4 = 0;
    public static final int ID_X5 = 7;
    public static final int ID_X6 = 43;
    public static final int ID_Y = 14;
    public static final int ID_Y0 = 36;
    public static final int ID_Y1 = 16;
    public static final int ID_Y2 = 15;
    public static final int ID_Y3 = 10;
    public static final int ID_Y5 = 8;
    public static final int ID_Y6 = 44;
    public static final int ID_Z = 15;
    public static final int ID_Z0 = 37;
    public static final int ID_Z2 = 16;
    public static final int ID_Z5 = 9;
    public static final int ID_Z6 = 45;
    /**
     * ID_a0 through ID_f0 continue the count after ID_Z = 15, taking 16 through 21, and ID_K0
     * picks up at 22. ID_g0 = 23 repeats the value of ID_L0 rather than taking 22 after ID_f0.
     */
    public static final int ID_a0 = 16;
    /**
     * ID_a1 through ID_c1 take 39 through 41, values also held by ID_T6 through ID_V6 in the long
     * one-step run.
     */
    public static final int ID_a1 = 39;
    public static final int ID_a2 = 0;
    public static final int ID_a3 = 19;
    /**
     * ID_a6 = 10, ID_b6 = 12 and ID_c6 = 14 step by two. Their values recur in the one-step run as
     * ID_q6, ID_s6 and ID_u6.
     */
    public static final int ID_a6 = 10;
    public static final int ID_a7 = 46;
    public static final int ID_b0 = 17;
    public static final int ID_b1 = 40;
    public static final int ID_b3 = 20;
    public static final int ID_b5 = 0;
    public static final int ID_b6 = 12;
    public static final int ID_b7 = 47;
    public static final int ID_c0 = 18;
    public static final int ID_c1 = 41;
    public static final int ID_c3 = 21;
    public static final int ID_c4 = 0;
    public static final int ID_c5 = 1;
    public static final int ID_c6 = 14;
    public static final int ID_c7 = 48;
    public static final int ID_d0 = 19;
    public static final int ID_d4 = 1;
    public static final int ID_d5 = 2;
    public static final int ID_d7 = 49;
    public static final int ID_e0 = 20;
    /**
     * ID_e3 through ID_h3 count 0 to 3, and then ID_j3 restarts at 1. The lowercase suffix 3
     * therefore carries several overlapping runs rather than one sequence.
     */
    public static final int ID_e3 = 0;
    public static final int ID_e5 = 3;
    /**
     * ID_e6 and ID_g6 both hold 0, just before the one-step run that starts at ID_h6 = 1.
     */
    public static final int ID_e6 = 0;
    public static final int ID_e7 = 50;
    public static final int ID_f0 = 21;
    public static final int ID_f2 = 0;
    public static final int ID_f3 = 1;
    public static final int ID_f4 = 0;
    public static final int ID_f5 = 4;
    public static final int ID_f7 = 51;
    public static final int ID_g0 = 23;
    public static final int ID_g1 = 0;
    public static final int ID_g2 = 1;
    public static final int ID_g3 = 2;
    public static final int ID_g4 = 1;
    public static final int ID_g5 = 5;
    public static final int ID_g6 = 0;
    public static final int ID_g7 = 52;
    public static final int ID_h1 = 1;
    public static final int ID_h2 = 2;
    public static final int ID_h3 = 3;
    public static final int ID_h5 = 6;
    public static final int ID_h6 = 1;
    public static final int ID_h7 = 53;
    public static final int ID_i5 = 7;
    public static final int ID_i6 = 2;
    public static final int ID_i7 = 54;
    public static final int ID_j1 = 0;
    public static final int ID_j3 = 1;
    public static final int ID_j4 = 0;
    public static final int ID_j5 = 8;
    public static final int ID_j6 = 3;
    public static final int ID_j7 = 55;
    public static final int ID_k0 = 3;
    public static final int ID_k1 = 1;
    public static final int ID_k3 = 2;
    public static final int ID_k4 = 1;
    public static final int ID_k5 = 9;
    public static final int ID_k6 = 4;
    public static final int ID_k7 = 56;
    /**
     * ID_l through ID_t count 0 to 8. ID_w through ID_y then restart at 0 to 2, so each of these
     * values is also held by one of ID_K through ID_T.
     */
    public static final int ID_l = 0;
    public static final int ID_l1 = 2;
    public static final int ID_l3 = 3;
    public static final int ID_l4 = 2;
    public static final int ID_l6 = 5;
    public static final int ID_l7 = 57;
    public static final int ID_m = 1;
    public static final int ID_m0 = 0;
    public static final int ID_m3 = 4;
    public static final int ID_m6 = 6;
    public static final int ID_m7 = 58;
    public static final int ID_n = 2;
    /**
     * ID_n3 = 5 is followed by ID_o3 = 7, so 6 is skipped in this run, which then continues
     * through ID_r3 = 10.
     */
    public static final int ID_n3 = 5;
    public static final int ID_n4 = 0;
    public static final int ID_n5 = 2;
    public static final int ID_n6 = 7;
    public static final int ID_n7 = 59;
    public static final int ID_o = 3;
    public static final int ID_o3 = 7;
    public static final int ID_o4 = 1;
    public static final int ID_o5 = 3;
    public static final int ID_o6 = 8;
    public static final int ID_o7 = 60;
    public static final int ID_p = 4;
    public static final int ID_p0 = 0;
    public static final int ID_p3 = 8;
    public static final int ID_p4 = 2;
    public static final int ID_p5 = 4;
    public static final int ID_p6 = 9;
    public static final int ID_p7 = 61;
    public static final int ID_q = 5;
    public static final int ID_q0 = 1;
    public static final int ID_q3 = 9;
    public static final int ID_q5 = 5;
    public static final int ID_q6 = 10;
    /**
     * ID_q7 = 64 follows ID_p7 = 61. Counting names from ID_h6 = 1 would give 62 for ID_q7, while
     * its value is 64. That difference of two holds for every name from ID_q7 through ID_z7 = 73,
     * so offsets computed by position are wrong past ID_p7.
     */
    public static final int ID_q7 = 64;
    public static final int ID_r = 6;
    public static final int ID_r0 = 3;
    public static final int ID_r3 = 10;
    public static final int ID_r5 = 6;
    public static final int ID_r6 = 11;
    public static final int ID_r7 = 65;
    public static final int ID_s = 7;
    public static final int ID_s0 = 4;
    public static final int ID_s4 = 0;
    public static final int ID_s6 = 12;
    public static final int ID_s7 = 66;
    public static final int ID_t = 8;
    public static final int ID_t0 = 5;
    /**
     * ID_t3 through ID_C3 count 0 to 9 across the switch from lowercase to uppercase names. ID_E3
     * then restarts at 0 and counts up to ID_J3 = 5.
     */
    public static final int ID_t3 = 0;
    public static final int ID_t4 = 1;
    public static final int ID_t6 = 13;
    public static final int ID_t7 = 67;
    public static final int ID_u0 = 6;
    public static final int ID_u3 = 1;
    public static final int ID_u4 = 2;
    public static final int ID_u6 = 14;
    public static final int ID_u7 = 68;
    public static final int ID_v0 = 7;
    public static final int ID_v3 = 2;
    public static final int ID_v4 = 3;
    /**
     * ID_v5 through ID_E5 count 0 to 9 by one, crossing from lowercase to uppercase names, and
     * repeat the values of ID_b5 through ID_k5.
     */
    public static final int ID_v5 = 0;
    public static final int ID_v6 = 15;
    public static final int ID_v7 = 69;
    public static final int ID_w = 0;
    public static final int ID_w0 = 8;
    public static final int ID_w3 = 3;
    public static final int ID_w4 = 4;
    public static final int ID_w5 = 1;
    public static final int ID_w6 = 16;
    public static final int ID_w7 = 70;
    public static final int ID_x = 1;
    public static final int ID_x0 = 9;
    public static final int ID_x3 = 4;
    public static final int ID_x5 = 2;
    public static final int ID_x6 = 17;
    public static final int ID_x7 = 71;
    public static final int ID_y = 2;
    public static final int ID_y0 = 10;
    public static final int ID_y3 = 5;
    public static final int ID_y5 = 3;
    public static final int ID_y6 = 18;
    public static final int ID_y7 = 72;
    public static final int ID_z0 = 11;
    public static final int ID_z3 = 6;
    public static final int ID_z5 = 4;
    public static final int ID_z6 = 19;
    public static final int ID_z7 = 73;
    public static final int ID_A0 = 12;
    /**
     * ID_A1 = 0 is followed by ID_B1 = 2, so 1 is not taken in this run. ID_H1 and ID_I1 restart
     * at 0 and 1.
     */
    public static final int ID_A1 = 0;
    public static final int ID_A3 = 7;
    public static final int ID_A5 = 5;
    public static final int ID_A6 = 20;
    public static final int ID_B0 = 13;
    public static final int ID_B1 = 2;
    public static final int ID_B2 = 0;
    public static final int ID_B3 = 8;
    public static final int ID_B5 = 6;
    public static final int ID_B6 = 21;
    /**
     * ID_B7 through ID_D7 take 0, 1 and 2 and are unrelated to the lowercase constants ending in
     * 7, which start at 46.
     */
    public static final int ID_B7 = 0;
    public static final int ID_C0 = 14;
    public static final int ID_C1 = 3;
    public static final int ID_C2 = 1;
    public static final int ID_C3 = 9;
    public static final int ID_C5 = 7;
    public static final int ID_C6 = 22;
    public static final int ID_C7 = 1;
    public static final int ID_D0 = 15;
    public static final int ID_D1 = 4;
    public static final int ID_D2 = 2;
    public static final int ID_D5 = 8;
    public static final int ID_D6 = 23;
    public static final int ID_D7 = 2;
    public static final int ID_E0 = 16;
    public static final int ID_E1 = 5;
    public static final int ID_E2 = 3;
    public static final int ID_E3 = 0;
    public static final int ID_E5 = 9;
    public static final int ID_E6 = 24;
    public static final int ID_F0 = 17;
    public static final int ID_F1 = 6;
    public static final int ID_F2 = 4;
    public static final int ID_F3 = 1;
    public static final int ID_F6 = 25;
    public static final int ID_G0 = 18;
    public static final int ID_G2 = 5;
    public static final int ID_G3 = 2;
    public static final int ID_G6 = 26;
    public static final int ID_H0 = 19;
    public static final int ID_H1 = 0;
    public static final int ID_H2 = 6;
    public static final int ID_H3 = 3;
    public static final int ID_H6 = 27;
    public static final int ID_I0 = 20;
    public static final int ID_I1 = 1;
    public static final int ID_I3 = 4;
    public static final int ID_I6 = 28;
    public static final int ID_J0 = 21;
    public static final int ID_J2 = 0;
    public static final int ID_J3 = 5;
    public static final int ID_J6 = 29;
    /**
     * The IDS_ arrays hold int values of two magnitudes, some near 16.8 million and the rest above
     * 2.13 billion. Even a value such as 2130969878 at the end of IDS_i3 stays below
     * Integer.MAX_VALUE, 2147483647, by 16513769, so all of them fit in int. IDS_a holds 29 values
     * of the larger kind, ascending from 2130968650 to 2130969807, so its valid indexes are 0
     * through 28.
     */
    public static final int[] IDS_a = new int[]{2130968650, 2130968657, 2130968658, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968942, 2130968961, 2130968962, 2130968994, 2130969129, 2130969137, 2130969143, 2130969144, 2130969148, 2130969167, 2130969190, 2130969315, 2130969446, 2130969523, 2130969530, 2130969531, 2130969652, 2130969656, 2130969793, 2130969807};
    /**
     * The single value here, 16842931, is also the first element of IDS_v1, IDS_v2 and IDS_J4.
     */
    public static final int[] IDS_b = new int[]{16842931};
    public static final int[] IDS_c = new int[]{16843071};
    /**
     * This array has length 0: a loop over it runs no times, and reading index 0 throws
     * ArrayIndexOutOfBoundsException. IDS_z is also empty but is a separate object, so IDS_d ==
     * IDS_z is false while Arrays.equals returns true.
     */
    public static final int[] IDS_d = new int[0];
    /**
     * Five of these six values also appear in IDS_a. Only 2130968811 does not appear there.
     */
    public static final int[] IDS_e = new int[]{2130968650, 2130968657, 2130968811, 2130969129, 2130969656, 2130969807};
    public static final int[] IDS_f = new int[]{2130969023, 2130969174};
    /**
     * These eight values open with the smaller 16842994, which IDS_N5 and IDS_M7 also hold,
     * followed by seven ascending values of the larger kind.
     */
    public static final int[] IDS_g = new int[]{16842994, 2130968725, 2130968728, 2130969304, 2130969305, 2130969442, 2130969595, 2130969603};
    /**
     * This array holds the same six values in the same order as IDS_H5. The two are distinct
     * objects, so == compares false and Arrays.equals compares true.
     */
    public static final int[] IDS_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 appears here as the second element, as the first element of IDS_j, and as the only
     * element of IDS_I5.
     */
    public static final int[] IDS_i = new int[]{16842960, 16843161};
    public static final int[] IDS_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] IDS_k = new int[]{16842964, 16843919, 16844096, 2130968994, 2130969024, 2130969293, 2130969294, 2130969295, 2130969642};
    public static final int[] IDS_u = new int[]{2130969633, 2130969634, 2130969638, 2130969639};
    public static final int[] IDS_v = new int[]{2130969289, 2130969290, 2130969291};
    public static final int[] IDS_z = new int[0];
    public static final int[] IDS_A = new int[]{16843033, 2130969621, 2130969790, 2130969791};
    public static final int[] IDS_B = new int[]{16843074, 2130969784, 2130969785, 2130969786};
    /**
     * All seven values here are of the smaller magnitude, rising from 16842804 to 16843667.
     */
    public static final int[] IDS_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * These 22 values open with 16842804 and end with 2130969095, 2130969105, 2130969699 and
     * 2130969754, the same four values that close IDS_P5.
     */
    public static final int[] IDS_D = new int[]{16842804, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968974, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130968981, 2130968982, 2130968998, 2130969059, 2130969095, 2130969105, 2130969218, 2130969297, 2130969699, 2130969754};
    /**
     * Two small values come first, followed by a long ascending series. The series includes the 13
     * consecutive values 2130968578 through 2130968590 and ends with the ten consecutive values
     * 2130969866 through 2130969875.
     */
    public static final int[] IDS_E = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 2130968641, 2130968698, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968730, 2130968731, 2130968758, 2130968769, 2130968824, 2130968825, 2130968826, 2130968828, 2130968829, 2130968830, 2130968831, 2130968856, 2130968858, 2130968880, 2130968911, 2130968958, 2130968959, 2130968960, 2130968964, 2130968969, 2130968987, 2130968988, 2130968991, 2130968992, 2130968993, 2130969143, 2130969161, 2130969300, 2130969301, 2130969302, 2130969303, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969473, 2130969474, 2130969475, 2130969522, 2130969524, 2130969538, 2130969540, 2130969541, 2130969542, 2130969567, 2130969568, 2130969569, 2130969570, 2130969613, 2130969614, 2130969664, 2130969722, 2130969724, 2130969725, 2130969726, 2130969728, 2130969729, 2130969730, 2130969731, 2130969742, 2130969743, 2130969810, 2130969811, 2130969813, 2130969814, 2130969852, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875};
    /**
     * All 27 values here are of the larger magnitude. They include eleven consecutive values,
     * 2130968667 through 2130968677.
     */
    public static final int[] IDS_F = new int[]{2130968639, 2130968651, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130969145, 2130969146, 2130969217, 2130969373, 2130969377, 2130969452, 2130969454, 2130969850, 2130969851};
    public static final int[] IDS_G = new int[]{16843065, 2130969134, 2130969168, 2130969173, 2130969386, 2130969587, 2130969589, 2130969822, 2130969825, 2130969832};
    /**
     * These 17 values include 2130969465, 2130969467 and 2130969468, which IDS_J and IDS_n2 also
     * hold in the same order.
     */
    public static final int[] IDS_H = new int[]{2130968619, 2130968659, 2130968994, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969138, 2130969382, 2130969445, 2130969465, 2130969467, 2130969468, 2130969552};
    public static final int[] IDS_I = new int[]{16843072, 2130968886, 2130969184, 2130969574, 2130969582};
    /**
     * These 24 values begin with the same five values that open IDS_m5: 16843039, 16843040,
     * 16843840, 2130968659 and 2130968684.
     */
    public static final int[] IDS_J = new int[]{16843039, 16843040, 16843840, 2130968659, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968690, 2130968691, 2130968692, 2130968693, 2130969112, 2130969320, 2130969321, 2130969322, 2130969465, 2130969467, 2130969468, 2130969472, 2130969574, 2130969582, 2130969586};
    public static final int[] IDS_h0 = new int[]{2130968624};
    public static final int[] IDS_i0 = new int[]{2130969537, 2130969585};
    /**
     * Of the seven values 2130968902 through 2130968908, this array holds 902, 903, 905, 906 and
     * 908, while IDS_l5 holds all seven.
     */
    public static final int[] IDS_j0 = new int[]{16843071, 16843072, 2130968734, 2130968735, 2130968736, 2130968738, 2130968739, 2130968740, 2130968902, 2130968903, 2130968905, 2130968906, 2130968908};
    /**
     * The eleven values run without gaps from 2130968742 to 2130968752, so the element at index i
     * equals 2130968742 + i. Index 10, for example, gives 2130968752.
     */
    public static final int[] IDS_l0 = new int[]{2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752};
    public static final int[] IDS_n0 = new int[]{16843016, 2130968755, 2130968756, 2130968757};
    /**
     * These 42 values start with seven of the smaller kind and then ascend through the larger
     * kind, ending at 2130969759.
     */
    public static final int[] IDS_o0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968761, 2130968762, 2130968766, 2130968767, 2130968770, 2130968771, 2130968772, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968785, 2130968786, 2130968787, 2130968789, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130969010, 2130969135, 2130969149, 2130969153, 2130969554, 2130969574, 2130969582, 2130969592, 2130969744, 2130969759};
    public static final int[] IDS_d1 = new int[]{2130968760, 2130968781, 2130968782, 2130968783, 2130969571, 2130969604, 2130969605};
    public static final int[] IDS_e1 = new int[]{2130969169, 2130969171, 2130969172};
    public static final int[] IDS_f1 = new int[]{2130968800, 2130968803};
    public static final int[] IDS_i1 = new int[]{2130968801, 2130969351, 2130969572};
    /**
     * These 24 values include eight consecutive ones, 2130969026 through 2130969033.
     */
    public static final int[] IDS_m1 = new int[]{2130968815, 2130968816, 2130968817, 2130968909, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969041, 2130969107, 2130969376, 2130969561, 2130969563, 2130969643, 2130969793, 2130969795, 2130969796, 2130969803, 2130969806, 2130969809};
    public static final int[] IDS_n1 = new int[]{2130969227, 2130969228};
    public static final int[] IDS_o1 = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969213};
    /**
     * The first two values, 16843015 and 2130968722, also open IDS_O3, and 2130968732 also appears
     * in IDS_b4.
     */
    public static final int[] IDS_p1 = new int[]{16843015, 2130968722, 2130968732, 2130968733};
    /**
     * This array, IDS_r1, IDS_t1 and IDS_t2 each carry a long stretch near 2130969229 through
     * 2130969274, followed by 2130969276 through 2130969284, 2130969287 and 2130969292. None of
     * the four holds 2130969275, which appears in IDS_v1.
     */
    public static final int[] IDS_q1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968631, 2130968679, 2130968680, 2130968681, 2130968754, 2130968891, 2130968892, 2130968973, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969125, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969292, 2130969436, 2130969437, 2130969481, 2130969515, 2130969520, 2130969532, 2130969533, 2130969534, 2130969835, 2130969837, 2130969839, 2130969857};
    /**
     * The stretch from 2130969229 to 2130969274 is unbroken here. This array also holds
     * 2130969288, between 2130969287 and 2130969292, which IDS_q1 and IDS_t1 do not.
     */
    public static final int[] IDS_r1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968679, 2130968680, 2130968681, 2130968754, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968888, 2130968891, 2130968892, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969125, 2130969221, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969288, 2130969292};
    public static final int[] IDS_s1 = new int[]{2130968894, 2130969519};
    /**
     * Unlike IDS_q1 and IDS_r1, the long stretch here lacks 2130969247 and 2130969270. This array
     * also adds the small values 16843189 and 16843190.
     */
    public static final int[] IDS_t1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968631, 2130968679, 2130968680, 2130968681, 2130968754, 2130968887, 2130968891, 2130968892, 2130968957, 2130968973, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969125, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969292, 2130969436, 2130969437, 2130969481, 2130969515, 2130969520, 2130969534, 2130969631, 2130969837, 2130969839};
    public static final int[] IDS_u1 = new int[]{2130969212, 2130969641};
    /**
     * Its values 2130969275, 2130969285 and 2130969286 are exactly the ones that the long
     * stretches in IDS_q1, IDS_r1, IDS_t1 and IDS_t2 step over.
     */
    public static final int[] IDS_v1 = new int[]{16842931, 2130969224, 2130969225, 2130969226, 2130969275, 2130969285, 2130969286};
    public static final int[] IDS_w1 = new int[]{2130968638, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968943, 2130968944, 2130968945, 2130969384};
    public static final int[] IDS_x1 = new int[]{2130968636, 2130968637, 2130968678, 2130968823, 2130968978, 2130969111, 2130969612, 2130969765};
    /**
     * The single value 2130968994 also appears in IDS_a, IDS_k, IDS_H, IDS_z1, IDS_J1, IDS_I2,
     * IDS_H4, IDS_J4, IDS_Y4 and IDS_u5.
     */
    public static final int[] IDS_y1 = new int[]{2130968994};
    public static final int[] IDS_z1 = new int[]{2130968814, 2130968994, 2130969034, 2130969035, 2130969135, 2130969592, 2130969596};
    public static final int[] IDS_G1 = new int[]{2130968682, 2130968683};
    public static final int[] IDS_J1 = new int[]{16842766, 2130968659, 2130968660, 2130968697, 2130968994, 2130969010, 2130969049, 2130969050, 2130969135, 2130969147, 2130969375, 2130969529, 2130969554, 2130969574, 2130969582, 2130969592, 2130969846};
    /**
     * This array holds only the first element of IDS_G1.
     */
    public static final int[] IDS_Z1 = new int[]{2130968682};
    public static final int[] IDS_b2 = new int[]{2130969201, 2130969298};
    /**
     * The eight values run without gaps from 2130969096 to 2130969103. IDS_d2 holds 2130969094 and
     * 2130969104 through 2130969106 on either side of this range, but none of the values inside
     * it.
     */
    public static final int[] IDS_c2 = new int[]{2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103};
    public static final int[] IDS_d2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969094, 2130969104, 2130969105, 2130969106, 2130969844};
    public static final int[] IDS_e2 = new int[]{16843017, 16843264, 2130969109};
    /**
     * IDS_j2 holds the same values without the middle one, 16842960, so index 1 gives 16842960
     * here but 16842961 in IDS_j2.
     */
    public static final int[] IDS_i2 = new int[]{16842755, 16842960, 16842961};
    public static final int[] IDS_j2 = new int[]{16842755, 16842961};
    /**
     * All twelve values here are of the smaller magnitude.
     */
    public static final int[] IDS_k2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] IDS_l2 = new int[]{16843173, 16844052};
    public static final int[] IDS_m2 = new int[]{2130968627, 2130968694, 2130968716, 2130968910, 2130968931, 2130969162, 2130969163, 2130969164, 2130969165, 2130969463, 2130969556, 2130969557, 2130969558, 2130969859};
    public static final int[] IDS_n2 = new int[]{2130969320, 2130969321, 2130969322, 2130969465, 2130969467, 2130969468, 2130969470, 2130969472};
    /**
     * These 19 values start with ten consecutive ones, 16843551 through 16843560. IDS_G7 starts
     * one value later, at 16843552.
     */
    public static final int[] IDS_o2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968935, 2130969110, 2130969436, 2130969438, 2130969835, 2130969837, 2130969839};
    /**
     * This array and IDS_r2 each hold 21 values and share the same first 16. This array ends with
     * 2130969861 through 2130969865, and IDS_r2 ends with 2130969860 through 2130969864, one step
     * lower.
     */
    public static final int[] IDS_p2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968935, 2130969110, 2130969436, 2130969438, 2130969837, 2130969839, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865};
    public static final int[] IDS_q2 = new int[]{2130968935, 2130968973, 2130969110, 2130969210, 2130969438, 2130969481, 2130969508, 2130969509, 2130969510, 2130969511, 2130969606, 2130969837};
    public static final int[] IDS_r2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968935, 2130969110, 2130969436, 2130969438, 2130969837, 2130969839, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864};
    public static final int[] IDS_s2 = new int[]{2130969110, 2130969438, 2130969439, 2130969440, 2130969455, 2130969457, 2130969458, 2130969841, 2130969842, 2130969843, 2130969854, 2130969855, 2130969856};
    /**
     * The long stretch here lacks 2130969263, which IDS_O4 holds. The last four values,
     * 2130969374, 2130969379, 2130969385 and 2130969389, appear in none of IDS_q1, IDS_r1 or
     * IDS_t1.
     */
    public static final int[] IDS_t2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968679, 2130968680, 2130968681, 2130968754, 2130968891, 2130968892, 2130969125, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969287, 2130969292, 2130969374, 2130969379, 2130969385, 2130969389};
    public static final int[] IDS_u2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968962, 2130968967, 2130969380, 2130969590};
    public static final int[] IDS_v2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] IDS_w2 = new int[]{2130969166, 2130969170, 2130969831};
    public static final int[] IDS_x2 = new int[]{16843436, 16843437};
    public static final int[] IDS_y2 = new int[]{2130968652, 2130968653, 2130968654, 2130968655, 2130968659};
    /**
     * The six values run without gaps from 2130969323 to 2130969328.
     */
    public static final int[] IDS_z2 = new int[]{2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328};
    public static final int[] IDS_A2 = new int[]{16843296, 16843916, 2130968986, 2130969599, 2130969600, 2130969601, 2130969602};
    public static final int[] IDS_i3 = new int[]{16843277, 2130968659, 2130968946, 2130968947, 2130968948, 2130968949, 2130969451, 2130969539, 2130969876, 2130969877, 2130969878};
    /**
     * These 22 values include 2130968919, the one value between 2130968914 and 2130968924 that
     * IDS_a5 does not hold.
     */
    public static final int[] IDS_I2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968919, 2130968994, 2130969148, 2130969150, 2130969151, 2130969152, 2130969154, 2130969155, 2130969554, 2130969574, 2130969582, 2130969644, 2130969645, 2130969808};
    public static final int[] IDS_d3 = new int[]{16842766, 2130968759, 2130969571, 2130969605};
    public static final int[] IDS_s3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969182, 2130969194, 2130969195, 2130969202, 2130969203, 2130969208};
    public static final int[] IDS_D3 = new int[]{16843237, 2130968737, 2130968761, 2130968763, 2130968764, 2130968765, 2130968766, 2130969554, 2130969574, 2130969582, 2130969635, 2130969644, 2130969645};
    public static final int[] IDS_O3 = new int[]{16843015, 2130968722, 2130968724, 2130968726, 2130968727, 2130968732, 2130968753, 2130968768, 2130969011, 2130969018, 2130969848};
    public static final int[] IDS_Z3 = new int[]{2130969636, 2130969637};
    public static final int[] IDS_a4 = new int[]{2130968963, 2130968965, 2130968966, 2130968968, 2130969219};
    public static final int[] IDS_b4 = new int[]{2130968732, 2130969848};
    /**
     * The pair 2130969574, 2130969582 appears in this order in IDS_I, IDS_J, IDS_o0, IDS_J1,
     * IDS_I2, IDS_D3, IDS_I4, IDS_J4, IDS_l5, IDS_m5, IDS_u5 and IDS_f6. IDS_G4 holds only the
     * first of the two.
     */
    public static final int[] IDS_e4 = new int[]{2130969574, 2130969582};
    public static final int[] IDS_h4 = new int[]{2130969769, 2130969770, 2130969771, 2130969772, 2130969826, 2130969827, 2130969828};
    /**
     * IDS_m4 differs from this array only in its first element, 16842804 instead of 16843958.
     */
    public static final int[] IDS_i4 = new int[]{16843958, 16844159, 2130969297};
    public static final int[] IDS_m4 = new int[]{16842804, 16844159, 2130969297};
    public static final int[] IDS_q4 = new int[]{2130968659, 2130968802, 2130969211};
    public static final int[] IDS_r4 = new int[]{2130969316, 2130969318, 2130969445, 2130969653, 2130969794};
    /**
     * IDS_y4 holds five of these six values but not 16843232, so this array is not a subset of
     * IDS_y4.
     */
    public static final int[] IDS_x4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] IDS_y4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968626, 2130968895, 2130969154, 2130969155, 2130969453, 2130969588, 2130969816};
    public static final int[] IDS_z4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969528, 2130969646};
    /**
     * The six values run without gaps from 2130969390 to 2130969395.
     */
    public static final int[] IDS_A4 = new int[]{2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395};
    public static final int[] IDS_B4 = new int[]{2130968628, 2130968631, 2130968973, 2130969435, 2130969437, 2130969481, 2130969532, 2130969533, 2130969534, 2130969837};
    public static final int[] IDS_C4 = new int[]{2130969456, 2130969459};
    public static final int[] IDS_D4 = new int[]{2130968634, 2130968932, 2130969221, 2130969396, 2130969436, 2130969593};
    public static final int[] IDS_E4 = new int[]{2130968950, 2130969222};
    /**
     * The three values 2130969696, 2130969697 and 2130969698 are consecutive.
     */
    public static final int[] IDS_F4 = new int[]{2130969696, 2130969697, 2130969698};
    public static final int[] IDS_G4 = new int[]{16843093, 16843097, 16843173, 2130969319, 2130969574};
    public static final int[] IDS_H4 = new int[]{2130968614, 2130968659, 2130968994, 2130969180, 2130969181, 2130969186, 2130969187, 2130969191, 2130969192, 2130969193, 2130969205, 2130969206, 2130969207, 2130969208, 2130969216, 2130969381};
    public static final int[] IDS_I4 = new int[]{2130969128, 2130969189, 2130969383, 2130969465, 2130969470, 2130969472, 2130969574, 2130969582};
    /**
     * These 36 values hold four small ones and then ascend through the larger kind. Among them are
     * the eight consecutive values 2130969193 through 2130969200.
     */
    public static final int[] IDS_J4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968700, 2130968965, 2130968966, 2130968984, 2130968994, 2130969128, 2130969181, 2130969183, 2130969185, 2130969186, 2130969187, 2130969188, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969204, 2130969206, 2130969208, 2130969209, 2130969381, 2130969574, 2130969582, 2130969647, 2130969648, 2130969649, 2130969650, 2130969817};
    public static final int[] IDS_K4 = new int[]{2130968799, 2130969695};
    public static final int[] IDS_L4 = new int[]{2130968640, 2130968970, 2130968971, 2130968972, 2130969296, 2130969370, 2130969378, 2130969441, 2130969449, 2130969461, 2130969555, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969818, 2130969819, 2130969820};
    public static final int[] IDS_M4 = new int[]{16843126, 16843465, 2130969462};
    public static final int[] IDS_N4 = new int[]{2130969632};
    /**
     * Among these five values is 2130969263, the value that the long stretch in IDS_t2 does not
     * hold.
     */
    public static final int[] IDS_O4 = new int[]{16842972, 16843551, 2130969263, 2130969436, 2130969857};
    /**
     * The single value 2130969351 is also the middle element of IDS_i1.
     */
    public static final int[] IDS_P4 = new int[]{2130969351};
    public static final int[] IDS_R4 = new int[]{2130969387, 2130969849};
    public static final int[] IDS_S4 = new int[]{2130969464, 2130969471};
    public static final int[] IDS_T4 = new int[]{16842948, 16842987, 16842993, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969223, 2130969553, 2130969611, 2130969622};
    public static final int[] IDS_V4 = new int[]{2130969175};
    public static final int[] IDS_W4 = new int[]{2130968689};
    public static final int[] IDS_Y4 = new int[]{16842804, 16843087, 16843088, 2130968659, 2130968951, 2130968953, 2130968994, 2130969108, 2130969136, 2130969445, 2130969644, 2130969645, 2130969792};
    /**
     * These 29 values hold seven small ones first, from 16842804 to 16843364, followed by 22 of
     * the larger kind.
     */
    public static final int[] IDS_Z4 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968629, 2130968630, 2130968642, 2130968649, 2130968659, 2130968804, 2130968885, 2130968952, 2130969113, 2130969128, 2130969136, 2130969156, 2130969220, 2130969535, 2130969536, 2130969564, 2130969565, 2130969566, 2130969651, 2130969660, 2130969847, 2130969858};
    /**
     * The ten values cover 2130968914 through 2130968924 except 2130968919, so from index 5 onward
     * each element is one higher than a gapless count would give.
     */
    public static final int[] IDS_a5 = new int[]{2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924};
    public static final int[] IDS_l5 = new int[]{2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130969574, 2130969582, 2130969644, 2130969645};
    public static final int[] IDS_m5 = new int[]{16843039, 16843040, 16843840, 2130968659, 2130968684, 2130968913, 2130969574, 2130969582};
    /**
     * These 30 values hold five small ones and then 25 of the larger kind, ending with 2130969829,
     * 2130969830 and 2130969831.
     */
    public static final int[] IDS_s5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969126, 2130969127, 2130969214, 2130969215, 2130969388, 2130969766, 2130969767, 2130969768, 2130969773, 2130969774, 2130969775, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969787, 2130969788, 2130969789, 2130969822, 2130969823, 2130969824, 2130969829, 2130969830, 2130969831};
    public static final int[] IDS_t5 = new int[]{2130969608, 2130969609, 2130969610};
    public static final int[] IDS_u5 = new int[]{16843039, 2130968612, 2130968632, 2130968656, 2130968659, 2130968660, 2130968994, 2130969371, 2130969574, 2130969582};
    public static final int[] IDS_F5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969523};
    /**
     * 2130968893 is paired here with 16842960 and is also the first element of IDS_I7.
     */
    public static final int[] IDS_G5 = new int[]{16842960, 2130968893};
    public static final int[] IDS_H5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] IDS_I5 = new int[]{16843161};
    public static final int[] IDS_J5 = new int[]{2130968954};
    public static final int[] IDS_K5 = new int[]{16843044, 16843045, 16843074, 2130969594, 2130969615, 2130969662, 2130969663, 2130969665, 2130969776, 2130969777, 2130969778, 2130969821, 2130969833, 2130969834};
    /**
     * The single value 2130969848 is also the last element of IDS_O3 and IDS_b4.
     */
    public static final int[] IDS_L5 = new int[]{2130969848};
    public static final int[] IDS_N5 = new int[]{16842754, 16842994, 16843087};
    /**
     * These 27 values begin with the 22 consecutive values 2130969666 through 2130969687. Then
     * come 2130969689, 2130969690, 2130969692, 2130969693 and 2130969694, which step over
     * 2130969688 and 2130969691.
     */
    public static final int[] IDS_O5 = new int[]{2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969689, 2130969690, 2130969692, 2130969693, 2130969694};
    /**
     * Twelve small values come first, followed by the same four large values that close IDS_D.
     */
    public static final int[] IDS_P5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969095, 2130969105, 2130969699, 2130969754};
    public static final int[] IDS_d6 = new int[]{2130969749};
    /**
     * This long array opens with seven small values, starting at 16842766, and includes the pair
     * 2130969574, 2130969582 near its end.
     */
    public static final int[] IDS_f6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968933, 2130968934, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969019, 2130969020, 2130969025, 2130969130, 2130969131, 2130969132, 2130969133, 2130969139, 2130969140, 2130969141, 2130969142, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969516, 2130969517, 2130969518, 2130969525, 2130969526, 2130969527, 2130969574, 2130969582, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969657, 2130969658, 2130969659};
    public static final int[] IDS_A7 = new int[]{16842804, 2130969008, 2130969009};
    /**
     * These 30 values include the six consecutive values 2130968896 through 2130968901, which
     * IDS_a also holds.
     */
    public static final int[] IDS_E7 = new int[]{16842927, 16843072, 2130968723, 2130968812, 2130968813, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130969315, 2130969317, 2130969372, 2130969381, 2130969443, 2130969444, 2130969523, 2130969652, 2130969654, 2130969655, 2130969793, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969804, 2130969805};
    public static final int[] IDS_F7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968659, 2130969591};
    /**
     * The twelve values start with nine consecutive ones, 16843552 through 16843560, which also
     * appear in IDS_o2.
     */
    public static final int[] IDS_G7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969835};
    public static final int[] IDS_H7 = new int[]{16842960, 2130968648, 2130968889, 2130968890, 2130968989, 2130969222, 2130969433, 2130969481, 2130969623, 2130969836, 2130969838};
    public static final int[] IDS_I7 = new int[]{2130968893, 2130969548, 2130969549, 2130969550, 2130969551};
    public static final int[] IDS_J7 = new int[]{16842752, 16842970, 2130969466, 2130969469, 2130969764};
    /**
     * The two larger values, 2130968659 and 2130968660, also appear together in IDS_J1, IDS_I2 and
     * IDS_u5.
     */
    public static final int[] IDS_K7 = new int[]{16842964, 2130968659, 2130968660};
    /**
     * The single value 16842948 also opens IDS_q1, IDS_r1, IDS_t1, IDS_t2 and IDS_T4.
     */
    public static final int[] IDS_L7 = new int[]{16842948};
    /**
     * 16842994 and 16842995 are consecutive values, and 16842994 also appears in IDS_g and IDS_N5.
     */
    public static final int[] IDS_M7 = new int[]{16842960, 16842994, 16842995};
}
