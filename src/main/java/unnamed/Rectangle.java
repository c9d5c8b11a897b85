/*
 * Holds four edges of a rectangle, each stored multiplied by its own constant and scaled again by
 * the getters on every read. Many getters return the same edge and differ only in name or in an
 * unused argument. The class also has two unrelated static helpers: assign sets a channel's user
 * and priority, and handleAction resets the interface before running the step chosen by an action
 * code.
 */
package unnamed;

public class Rectangle {
	int right;
	int top;
	int bottom;
	int left;
	static final int DEFAULT_SIZE=52;
	int getRight(){
		return right*-2071388707;
	}
	static public void assign(Channel channel,ChannelUser userData,Priority priority){
		if(channel==null){
			channel.clear();
		}
		// The user is set before the priority; nothing links the two fields.
		channel.user=userData;
		channel.priority=priority;
	}
	public static int getLeftValue(Rectangle rect,int dummy){
		if(rect==null){
			rect.getBottomRaw(dummy);
		}
		try{
			// Any RuntimeException from the read is rethrown through ErrorWrapper with a short
			// tag.
			return rect.left*-1735207919;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ei.ay(" + ')');
		}
	}
	public static int getRightValue(Rectangle rect,byte dummy){
		if(rect==null){
			rect.getLeftRaw(dummy);
		}
		try{
			return rect.right*-2071388707;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ei.az(" + ')');
		}
	}
	Rectangle(int left,int top,int right,int bottom){
		// Each edge is scaled at construction; callers must read it through a getter rather than
		// the raw field.
		this.left=left*2009898225;
		this.top=top*1365249719;
		this.right=right*-906616203;
		this.bottom=bottom*-1925997435;
	}
	int getTopValue(byte dummy){
		try{
			return top*-1917571321;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ei.ah(" + ')');
		}
	}
	int getBottomValue(byte dummy){
		try{
			return bottom*670825549;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ei.ao(" + ')');
		}
	}
	int getLeftScaled(){
		return left*-1735207919;
	}
	int getLeftScaledAlt(){
		return left*-1735207919;
	}
	int getLeftScaledAlt2(){
		return left*-1735207919;
	}
	int getTopScaled(){
		return top*-1917571321;
	}
	int getTopScaledAlt(){
		return top*-1917571321;
	}
	int getRightScaled(){
		return right*-2071388707;
	}
	int getBottomScaled(){
		return bottom*670825549;
	}
	int getBottomScaledAlt(){
		return bottom*670825549;
	}
	final static void handleAction(int action,int dummy){
		try{
			// The interface is reset first for every action, including codes the switch ignores.
			client.resetInterface((byte)8);
			// Action 1 applies the default screen mode. Action 2 sets current id 24 and sends the
			// saved X, Y and Z. Any other code only resets the interface.
			switch(action){
				case 1:
					ScreenMode.applyDefault(-1237364530);
					break;
				case 2:
					VarcStore.setCurrentId(24,(byte)52);
					ConfigKeys.setResponse(Constants3.savedX,Constants3.savedY,Constants3.savedZ,(byte)1);
					break;
			}
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ei.hg(" + ')');
		}
	}
	int getLeftRaw(byte dummy){
		try{
			return left*-2071388707;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ei.az(" + ')');
		}
	}
	int getBottomRaw(int dummy){
		try{
			return bottom*-1735207919;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ei.ay(" + ')');
		}
	}
}
