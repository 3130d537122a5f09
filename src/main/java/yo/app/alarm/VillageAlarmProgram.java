/*
 * Plays random village ambience, mostly bird tweets with occasional farm animals. Each
 * scheduleSound call picks a sound name and a loop count and queues one timer event up to 2 s
 * ahead. When that event fires, it plays the sound and schedules the next one. This keeps exactly
 * one pending event in the chain, and doStop removes it.
 */
package yo.app.alarm;

import rs.lib.sound.RsSoundManager;
import rs.lib.sound.Sound;
import rs.lib.time.TimerQueueEvent;
import rs.lib.util.RandomUtil;
import rs.lib.util.StringUtil;

public class VillageAlarmProgram extends AlarmProgram
{
	/**
	 * Numbered multi_tweet variants picked at equal odds; 5 and 15 are left out because they have
	 * their own rarer branches.
	 */
	private static final int[] FREQUENT = { 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14 };
	private static final int CUCKOO_INDEX = 15;
	private static final int TRR_INDEX = 5;
	private static final float BIRD_TWEET_VOLUME_FACTOR = 0.2F;
	TimerQueueEvent myPendingEvent;

	public VillageAlarmProgram(RsSoundManager soundManager)
	{
		super(soundManager);

	}
	
	
	@Override
	protected void doStart() {
		scheduleSound();
	}
	
	protected void doStop() {
		if(myPendingEvent!=null) myTimerQueue.removeEvent(myPendingEvent);	
	}
	
	final void scheduleSound()
	{
		// Delay drawn uniformly from 0 up to 2000 ms.
		long newDelay = (long)(2000*Math.random());
		final String name;
		int loop;
		double r = Math.random();
		
		// 5% of picks are animals; within those, horse 5%, moo 15%, rooster 70%, goat 10%.
		if(r<0.05) {
			double r1 = Math.random();
			if(r1<0.05) {
				name = "horse_neigh-" + StringUtil.zeroPad(RandomUtil.rangeInt(1, 2));
			} else if(r1<0.2) {
				name = "moo-" + StringUtil.zeroPad(RandomUtil.rangeInt(1, 4));
			} else if(r1<0.9) {
				name = "rooster-" + StringUtil.zeroPad(RandomUtil.rangeInt(1, 3));
			} else {
				name = "goat";
			}
			loop = 0;
		} else {

			int index;
			r = Math.random();
			
			// 95% frequent tweets; of the remaining 5%, the cuckoo gets 70% and the trill gets
			// 30%.
			if(r<0.95) {
				int n = RandomUtil.rangeInt(0, FREQUENT.length-1);
				index = FREQUENT[n];
			} else if(Math.random()<0.7) {
				index = CUCKOO_INDEX;
				
			} else {
				index = TRR_INDEX;
			}
			
			name = "multi_tweet-" + StringUtil.zeroPad(index);
			
			if(index!=TRR_INDEX) {
				float r2 = (float)Math.random();
				if(r2<0.3f) {
					// For about 30% of picks, a count drawn between 2 and 5 less one becomes the
					// loop value. Below 0.02, a draw between 5 and 8 replaces it.
					loop = RandomUtil.rangeInt(2, 5)-1;
					if(r2<0.02f)  {
						loop = RandomUtil.rangeInt(5, 8)-1;
					}
					
				} else {
					loop = 0;
				}
			} else {
				loop = 0;
			}
			
		}
		
		final int finalLoopCount = loop;

		myPendingEvent = new TimerQueueEvent(newDelay)
		{
			
			@Override
			public void run(boolean isCanceled)
			{
				// Cleared before anything else so doStop never tries to remove an event that has
				// already fired.
				myPendingEvent = null;
				// A canceled event ends the chain without rescheduling.
				if(isCanceled)return;
				startSound(name, finalLoopCount);
				scheduleSound();
			}
	    };
		myTimerQueue.insertEvent(myPendingEvent);
	}
	
	
	final void startSound(String name, int loop)
	{
		String path = "yolib/" + name;
		float pan = RandomUtil.range2(-1.0F, 1.0F);
		// The random part lies between 0.1 and 0.6, times 0.2 times 4 = 0.8, giving 0.08 up to
		// 0.48. During a call it is a further eighth of that, e.g. 0.48 becomes 0.06.
		float volume = (float)((0.1f+0.5*Math.random())*BIRD_TWEET_VOLUME_FACTOR*4.0*this.getEnvironmentVolumeFactor());
		Sound sound = this.myPool.requestSound(path);
		sound.loop = loop;
		sound.pan = pan;
		sound.volume = volume;
		sound.start();
	}
	
}
