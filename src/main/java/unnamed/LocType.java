/*
 * Defines a fixed set of 137 LocType objects that carry no state and are created once, when the
 * class initializes. Because LocType has no fields and no methods beyond its constructor, the
 * kinds differ only by identity, so they are compared with == and cannot be read as numbers. Any
 * order or number tied to a kind has to come from where it sits outside this class.
 */
package unnamed;

/**
 * The 137 kinds MapRegion.getLocTypes lists, TYPE_0 to TYPE_136 in that order.
 */
public class LocType {
	/**
	 * Static final fields are set in declaration order during class initialization, so TYPE_0 is
	 * built first and TYPE_136 last, and none is null once LocType has initialized. The
	 * declaration has seventeen rows of eight constants plus TYPE_136, which gives the 137
	 * instances.
	 */
	static final LocType
		TYPE_0 = new LocType(), TYPE_1 = new LocType(), TYPE_2 = new LocType(), TYPE_3 = new LocType(), TYPE_4 = new LocType(), TYPE_5 = new LocType(), TYPE_6 = new LocType(), TYPE_7 = new LocType(),
		TYPE_8 = new LocType(), TYPE_9 = new LocType(), TYPE_10 = new LocType(), TYPE_11 = new LocType(), TYPE_12 = new LocType(), TYPE_13 = new LocType(), TYPE_14 = new LocType(), TYPE_15 = new LocType(),
		TYPE_16 = new LocType(), TYPE_17 = new LocType(), TYPE_18 = new LocType(), TYPE_19 = new LocType(), TYPE_20 = new LocType(), TYPE_21 = new LocType(), TYPE_22 = new LocType(), TYPE_23 = new LocType(),
		TYPE_24 = new LocType(), TYPE_25 = new LocType(), TYPE_26 = new LocType(), TYPE_27 = new LocType(), TYPE_28 = new LocType(), TYPE_29 = new LocType(), TYPE_30 = new LocType(), TYPE_31 = new LocType(),
		TYPE_32 = new LocType(), TYPE_33 = new LocType(), TYPE_34 = new LocType(), TYPE_35 = new LocType(), TYPE_36 = new LocType(), TYPE_37 = new LocType(), TYPE_38 = new LocType(), TYPE_39 = new LocType(),
		TYPE_40 = new LocType(), TYPE_41 = new LocType(), TYPE_42 = new LocType(), TYPE_43 = new LocType(), TYPE_44 = new LocType(), TYPE_45 = new LocType(), TYPE_46 = new LocType(), TYPE_47 = new LocType(),
		TYPE_48 = new LocType(), TYPE_49 = new LocType(), TYPE_50 = new LocType(), TYPE_51 = new LocType(), TYPE_52 = new LocType(), TYPE_53 = new LocType(), TYPE_54 = new LocType(), TYPE_55 = new LocType(),
		TYPE_56 = new LocType(), TYPE_57 = new LocType(), TYPE_58 = new LocType(), TYPE_59 = new LocType(), TYPE_60 = new LocType(), TYPE_61 = new LocType(), TYPE_62 = new LocType(), TYPE_63 = new LocType(),
		TYPE_64 = new LocType(), TYPE_65 = new LocType(), TYPE_66 = new LocType(), TYPE_67 = new LocType(), TYPE_68 = new LocType(), TYPE_69 = new LocType(), TYPE_70 = new LocType(), TYPE_71 = new LocType(),
		TYPE_72 = new LocType(), TYPE_73 = new LocType(), TYPE_74 = new LocType(), TYPE_75 = new LocType(), TYPE_76 = new LocType(), TYPE_77 = new LocType(), TYPE_78 = new LocType(), TYPE_79 = new LocType(),
		TYPE_80 = new LocType(), TYPE_81 = new LocType(), TYPE_82 = new LocType(), TYPE_83 = new LocType(), TYPE_84 = new LocType(), TYPE_85 = new LocType(), TYPE_86 = new LocType(), TYPE_87 = new LocType(),
		TYPE_88 = new LocType(), TYPE_89 = new LocType(), TYPE_90 = new LocType(), TYPE_91 = new LocType(), TYPE_92 = new LocType(), TYPE_93 = new LocType(), TYPE_94 = new LocType(), TYPE_95 = new LocType(),
		TYPE_96 = new LocType(), TYPE_97 = new LocType(), TYPE_98 = new LocType(), TYPE_99 = new LocType(), TYPE_100 = new LocType(), TYPE_101 = new LocType(), TYPE_102 = new LocType(), TYPE_103 = new LocType(),
		TYPE_104 = new LocType(), TYPE_105 = new LocType(), TYPE_106 = new LocType(), TYPE_107 = new LocType(), TYPE_108 = new LocType(), TYPE_109 = new LocType(), TYPE_110 = new LocType(), TYPE_111 = new LocType(),
		TYPE_112 = new LocType(), TYPE_113 = new LocType(), TYPE_114 = new LocType(), TYPE_115 = new LocType(), TYPE_116 = new LocType(), TYPE_117 = new LocType(), TYPE_118 = new LocType(), TYPE_119 = new LocType(),
		TYPE_120 = new LocType(), TYPE_121 = new LocType(), TYPE_122 = new LocType(), TYPE_123 = new LocType(), TYPE_124 = new LocType(), TYPE_125 = new LocType(), TYPE_126 = new LocType(), TYPE_127 = new LocType(),
		TYPE_128 = new LocType(), TYPE_129 = new LocType(), TYPE_130 = new LocType(), TYPE_131 = new LocType(), TYPE_132 = new LocType(), TYPE_133 = new LocType(), TYPE_134 = new LocType(), TYPE_135 = new LocType(),
		TYPE_136 = new LocType();

	/**
	 * Private, so only the initializers above can create a LocType and the set stays at these 137
	 * instances; a new kind means adding another constant here.
	 */
	private LocType() {
	}
}
